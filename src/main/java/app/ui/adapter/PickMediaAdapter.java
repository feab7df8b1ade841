/*
 * Shows gallery media from a database cursor as a grid of thumbnails and hands the tapped item to
 * a listener. Each bind rebuilds a MediaModel from the cursor row and loads its gallery URI with
 * Glide at a size computed once from screen width, span count and imageRatio. Videos also get a
 * duration label. After its first layout pass, each cell's height is set to its measured width so
 * the cells come out square. On a tap, the cursor is moved to the tagged position and the model is
 * rebuilt. The item's URI is then resolved to a file path before the listener is called. The
 * attached RecyclerView must use a GridLayoutManager for the size calculation.
 */
package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.common.media.adapter.CursorRecyclerViewAdapter;
import app.media.callback.MediaSelectListener;
import app.util.ImageFileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PickMediaAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener  {

    public int itemWidth;
    public float imageRatio = 0.5f; // share of the column width used as the thumbnail size

    public MediaSelectListener listener;
    public Context context;
    private HashMap<Integer, MediaModel> mSelectedMediaModels = new LinkedHashMap<>();
    public RecyclerView recyclerView;

    /**
     * The cursor starts as null and is supplied later through the base class; the RecyclerView is
     * kept so its grid span count can be read.
     */
    public PickMediaAdapter(Context context, @NonNull MediaSelectListener listener, RecyclerView recyclerView, int limitMedia) {
        super(null);
        this.listener = listener;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Every cell is the same media tile, so a single view type is reported.
     */
    @Override
    public int getItemViewType(int position, @Nullable Cursor cursor) {
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_media_grid_item, parent, false);
        return new PickMediaViewHolder(itemView);
    }

    /**
     * A null model from the cursor row leaves the recycled holder as it was.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        PickMediaViewHolder mediaViewHolder = (PickMediaViewHolder) holder;
        MediaModel mediaModel = MediaModel.valueOf(cursor);
        if (mediaModel != null) {
            if (mediaModel.mediaType != null && ImageFileHelper.isVideoMimeType(mediaModel.mediaType)) {
                mediaViewHolder.getDurationView().setVisibility(View.VISIBLE);
                // Stored duration is in milliseconds and is shown in whole seconds, so 75000
                // becomes 75 and is shown as 01:15.
                mediaViewHolder.getDurationView().setText(android.text.format.DateUtils.formatElapsedTime(mediaModel.duration / 1000));
            } else {
                mediaViewHolder.getDurationView().setVisibility(View.GONE);
            }

            // Center-crops each image to a square of the cached item width and asks Glide to load
            // it at high priority.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .override(getItemWidth(context), getItemWidth(context));

            if (mediaModel.mediaType != null && ImageFileHelper.isGifMimeType(mediaModel.mediaType)) {
                RequestBuilder<Drawable> transition = Glide.with(context)
                        .load(mediaModel.mGallerySourceUri);
                transition.apply(options);
                transition.into(mediaViewHolder.getThumbnailView());

            } else {
                RequestBuilder<Drawable> transition = Glide.with(context)
                        .load(mediaModel.mGallerySourceUri);
                transition.apply(options);
                transition.into(mediaViewHolder.getThumbnailView());
            }

            // Stores the cursor row index on the cell so onClick can reposition the cursor to the
            // same item.
            mediaViewHolder.getFrameView().setTag(cursor.getPosition());
            mediaViewHolder.getFrameView().setOnClickListener(this);

            // Listens once per bind: the listener removes itself on its first call, using the
            // older method name before API 16.
            mediaViewHolder.getFrameView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                                mediaViewHolder.getFrameView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            else
                                mediaViewHolder.getFrameView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Get actual width and height
                            int width = mediaViewHolder.getFrameView().getMeasuredWidth();
                            int height = mediaViewHolder.getFrameView().getMeasuredHeight();

                            ViewGroup.LayoutParams layoutParams = mediaViewHolder.getFrameView().getLayoutParams();
                            // Copies the measured width into the height so each cell becomes
                            // square whatever the span width is.
                            layoutParams.height = width;
                            mediaViewHolder.getFrameView().setLayoutParams(layoutParams);
                        }
                    }
            );
        }
    }

    /**
     * Computed once and cached in itemWidth; a zero value means it has not been computed yet.
     */
    public final int getItemWidth(Context context) {
        if (itemWidth == 0) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int columns = gridLayoutManager.getSpanCount();

            // Gaps exist only between columns, so one dp_4 gap is counted per column boundary.
            int widthSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_4) * (columns - 1);
            int vw = context.getResources().getDisplayMetrics().widthPixels;
            // Uses the full display width, not the RecyclerView's width. For example, 1080 px
            // across 3 columns with 12 px gaps gives (1080 - 24) / 3 = 352, which imageRatio
            // halves to 176.
            int itemWidth = (vw - widthSpacing) / columns;

            this.itemWidth = (int) (itemWidth * imageRatio);
        }
        return itemWidth;
    }

    /**
     * Any exception during lookup or resolution is swallowed, so the listener is simply not called
     * for that tap.
     */
    @Override
    public void onClick(View v) {
        try {
            int position = (int) v.getTag();
            Cursor cursor = getCursor();
            cursor.moveToPosition(position);
            MediaModel mediaModel = MediaModel.valueOf(cursor);

            if (ImageFileHelper.isVideoMimeType(mediaModel.mediaType)) {
                String path = mediaModel.mGallerySourceUri.getPath();

                // Paths beginning /internal or /external come from media-store URIs and are first
                // resolved to a real file path.
                if (path.startsWith("/internal") || path.startsWith("/external")) {
                    path = ImageFileHelper.getFilePathFromUri(context, mediaModel.mGallerySourceUri);
                }

                // An empty path skips the existence check; a non-empty path that is missing on
                // disk shows an error toast and selects nothing.
                if (!TextUtils.isEmpty(path) && !(new File(path).exists())) {
                    Toast.makeText(context, context.getString(R.string.error_for_media_file_does_not_exist_msg), Toast.LENGTH_LONG).show();

                    return;
                }
                // Videos keep their gallery URI and get the resolved file path in mSourceUri.
                mediaModel.mSourceUri = Uri.parse(ImageFileHelper.getFilePathFromUri(context, mediaModel.mGallerySourceUri));
                listener.onMediaSelected(mediaModel);
            } else {
                // Images have their gallery URI itself replaced by the resolved file path before
                // being handed on.
                mediaModel.mGallerySourceUri = Uri.parse(ImageFileHelper.getFilePathFromUri(context, mediaModel.mGallerySourceUri));
                listener.onMediaSelected(mediaModel);
            }
        } catch (Exception ignored) {}

    }

    /**
     * Static holder that caches the tile's views, reached through getters during binding.
     */
    public static class PickMediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public ImageView gifBadgeView;
        public TextView durationView;
        public View frameView;

        public PickMediaViewHolder(View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.media_thumbnail);
            gifBadgeView = itemView.findViewById(R.id.gif);
            durationView = itemView.findViewById(R.id.video_duration);
            frameView = itemView.findViewById(R.id.frame_grid);
        }

        public TextView getDurationView() {
            return durationView;
        }

        public ImageView getThumbnailView() {
            return thumbnailView;
        }

        public View getFrameView() {
            return frameView;
        }
    }
}
