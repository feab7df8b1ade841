/*
 * Lists topics, each with a rounded icon, name and follower count, and reports the tapped topic to
 * a TopicListener. Topics arrive through setTopics. Each bind loads the topic picture with Glide,
 * showing a placeholder color picked from the topic's short name until the picture arrives. The
 * list position is stored on the row container so the click handler can look the topic up again.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.Topic;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.listeners.TopicListener;

import java.util.List;

public class PopularTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    public List<Topic> topics;
    /**
     * Receives the topic under a tapped row; final, so it is fixed for the adapter's lifetime.
     */
    public final TopicListener topicListener;

    public PopularTopicAdapter(Context context, TopicListener topicListener) {
        this.context = context;
        this.topicListener = topicListener;
    }

    /**
     * Exactly 1 uses the singular string with the plain digit. Every other value, including 0,
     * uses NumberFormatter and the plural string, so 2500 gives the formatted count followed by
     * the followers string.
     */
    public final String formatFollowers(int followers) {
        String result;

        if (followers == 1) {
            result = String.valueOf(followers) + " " + context.getResources().getString(R.string.follower);
        } else {
            String formatCount = NumberFormatter.formatCount(followers);

            result = "" + formatCount + " " + context.getResources().getString(R.string.followers);
        }

        return result;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list.
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * A null topic list counts as empty, so the list can be drawn before setTopics is called.
     */
    @Override
    public int getItemCount() {
        return (topics != null) ? topics.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_popular_topic, parent, false);
        return new PopularTopicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Topic topic = topics.get(position);
        PopularTopicViewHolder viewHolder = (PopularTopicViewHolder) holder;

        String topicShortName = topic.getShortName();
        int defaultPicture = Integer.parseInt(topic.getDefault_picture());

        // The placeholder color comes from the short name, so the same topic keeps the same color
        // while its picture loads.
        RequestOptions placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(AppHelper.getProfileColorRes(topicShortName));
        // Center-crops first, then rounds the corners with a 20 px radius, so the rounding applies
        // to the cropped square.
        RequestOptions options = placeholderOptions.transform(new CenterCrop(), new RoundedCorners(20));

        RequestManager glideRequest = Glide.with(context);
        glideRequest.setDefaultRequestOptions(options);

        RequestBuilder<Drawable> transition = glideRequest.load(topic.getPicture());
        transition.apply(options);
        transition.into(viewHolder.iconView);

        viewHolder.nameView.setText(topic.getTopic());

        int followers = topic.getFollower_count();
        viewHolder.followersView.setText(formatFollowers(followers));

        // The position tag is what onClick reads back to find the topic.
        viewHolder.containerView.setTag(position);
        viewHolder.containerView.setOnClickListener(this);
    }

    /**
     * Looks the topic up in the current list by the tag, so the list must not shrink between
     * binding and the tap.
     */
    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        topicListener.onTopicSelected(topics.get(position));
    }

    /**
     * Caches the icon, name, follower and container views of a list_item_popular_topic row.
     */
    public class PopularTopicViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView followersView;
        public RelativeLayout containerView;

        public PopularTopicViewHolder (View topicView) {
            super(topicView);

            iconView = topicView.findViewById(R.id.iv_topic_icon);
            nameView = topicView.findViewById(R.id.tv_topic_name);
            followersView = topicView.findViewById(R.id.tv_folowers_count);
            containerView = topicView.findViewById(R.id.ll_parent_popular_topic);
        }
    }
}
