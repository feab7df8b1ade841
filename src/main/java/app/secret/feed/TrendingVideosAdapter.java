/*
 * Shows trending video thumbnails in a RecyclerView and opens the trending-videos screen when one
 * is tapped. setTrendingVideos stores the media list and the TrendingVideosVO and refreshes the
 * list; until it is called, the adapter reports zero items. Each bind loads the item's thumbnail
 * through Glide and sets a click listener. That listener marks the chosen position and the
 * adapter's countryId on the shared TrendingVideosVO, logs an analytics event, then hands the
 * object to ScreenNavigator in a Bundle.
 */
package app.secret.feed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.obvotor.R;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.TrendingVideosVO;

import app.analytics.AnalyticsTracker;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

import java.util.List;

public class TrendingVideosAdapter extends RecyclerView.Adapter<TrendingVideosAdapter.ThumbnailHolder> {

    public List<Media> mediaList;
    public Activity activity;
    public View rootView;

    public TrendingVideosVO trendingVideos;
    public int countryId;

    public TrendingVideosAdapter(Activity activity, View rootView, int countryId) {
        this.activity = activity;
        this.rootView = rootView;
        this.countryId = countryId;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trending_video_thumbnail_item, parent, false);

        final ThumbnailHolder holder = new
                ThumbnailHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ThumbnailHolder holder, final int position) {
        holder.loadThumbnail(position);

    }

    /**
     * trendingVideos must not be null, as getMedia is called on it before anything is stored;
     * notifyDataSetChanged then makes every visible row bind again.
     */
    public void setTrendingVideos(TrendingVideosVO trendingVideos) {
        this.mediaList = trendingVideos.getMedia();
        this.trendingVideos = trendingVideos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mediaList != null ? mediaList.size() : 0;
    }


    public class ThumbnailHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail_background);
        }

        /**
         * The thumbnail is requested as a GIF drawable; the options apply center-crop first and
         * then rounded corners with a radius of 20 pixels, so the corners are cut from the cropped
         * image.
         */
        public void loadThumbnail(final int position) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.bg_video_carousel);
            options = options.transform(new CenterCrop(), new RoundedCorners(20));

            RequestBuilder<GifDrawable> requestBuilder = Glide.with(activity).asGif();

            requestBuilder.load(mediaList.get(position).getThumbnail());

            requestBuilder.apply(options);
            requestBuilder.into(thumbnail);


            // The listener captures the position passed at bind time; a recycled holder is bound
            // again for its new row, and each bind replaces the previous listener.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Selection and countryId are written onto the shared TrendingVideosVO before
                    // it goes into the Bundle, so the opened screen receives them along with the
                    // media list.
                    trendingVideos.setSelectedPosition(position);
                    trendingVideos.setCountryId(countryId);
                    Media item = trendingVideos.getMedia().get(position);
                    AnalyticsTracker.trackTrendingVideoMediaPosition("Tap_on_video", item.getSecret().getId(), item.getMedia_id(), item.getVideo(), position);

                    Bundle bundle = new Bundle();
                    bundle.putString("Entry", "TRENDING");
                    bundle.putSerializable("TRENDINGVIDEOSVO", trendingVideos);

                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, bundle, false);
                }
            });
        }
    }
}
