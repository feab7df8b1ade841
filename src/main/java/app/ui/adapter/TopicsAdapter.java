/*
 * Shows topics with an icon, a name and a follower count, and hands the tapped topic to a
 * TopicListener. setTopics swaps in a new list and redraws every row. Each bound row keeps its
 * position in a tag, which onClick uses to look up the topic.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.Topic;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.listeners.TopicListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * Null until setTopics is called; getItemCount reports 0 until then.
     */
    public List<Topic> topics;
    public Context context;
    public TopicListener listener;

    public TopicsAdapter(Context context, TopicListener topicListener) {
        this.context = context;
        this.listener = topicListener;
    }


    public void setTopics(List<Topic> list) {
        this.topics = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Topic topic = topics.get(position);
        TopicViewHolder holder = (TopicViewHolder) viewHolder;

        holder.nameText.setText(topic.getTopic());
        // Formatted follower count, a space, then the followers string.
        String followersCount = NumberFormatter.formatCount(topic.getFollower_count()) + ' ' + context.getResources().getString(R.string.followers);
        holder.followersText.setText(followersCount);
        RequestOptions options = new RequestOptions();

        // Only a named topic gets a placeholder, chosen from its first letter in lower case;
        // "Music" gives "m".
        if (topic.getTopic() != null) {
            options.placeholder(AppHelper.getProfileColorRes(topic.getTopic().substring(0, 1).toLowerCase()));
        }

        // The options become defaults on the Glide request manager for this context before the
        // image path is loaded into the icon.
        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(options);
        requestManager.load(topic.getImagePath())
                .into(holder.icon);

        TopicViewHolder.getRowView(holder).setTag(position);
        TopicViewHolder.getRowView(holder).setOnClickListener(this);

    }

    @Override
    public void onClick(View _view) {
        int position = (int) _view.getTag();
        // Hands the topic at the tagged position to the listener.
        listener.onTopicSelected(topics.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.choose_topics_list_item, parent, false);

        return new TopicsAdapter.TopicViewHolder(v);
    }

    /**
     * Holds the row views; getRowView returns the clickable row.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView icon;
        public TextView nameText;
        public TextView followersText;
        public View rowView;
        public FrameLayout frameLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_profile_icon);
            nameText = itemView.findViewById(R.id.topic_name);
            rowView = itemView.findViewById(R.id.topics_row);
            frameLayout = itemView.findViewById(R.id.profile_frame);
            followersText = itemView.findViewById(R.id.following_count_id);
        }

        public static View getRowView(TopicViewHolder topicViewHolder) {
            return topicViewHolder.rowView;
        }
    }
}
