/*
 * Lists topics as checkboxes and reports each toggle to a listener. A topic whose id is found in
 * hiddenTopics shows unchecked and enabled. Every other topic shows checked and disabled, so only
 * hidden topics can be toggled from this list.
 */
package app.secret.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.Topic;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private List<Topic> topics, hiddenTopics;
    private TopicSelectionListener listener;

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public TopicViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.select_topic_chkbox);
            TextView tvTopicName = view.findViewById(R.id.topic_name);
        }
    }

    public TopicAdapter(List<Topic> topics, TopicSelectionListener listener) {
        this.topics = topics;
        this.listener = listener;
    }

    /**
     * Linear search that compares ids as ints. With no hidden list, no topic counts as hidden.
     */
    private boolean isTopicHidden(int id) {
        boolean result = false;
        if (hiddenTopics == null) {
            return result;
        }
        for (Topic hiddenTopic : hiddenTopics) {
            if (hiddenTopic.getId().intValue() == id) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, final int position) {
        holder.checkBox.setText(topics.get(position).getTopic());

        if (isTopicHidden(topics.get(position).getId())) {
            holder.checkBox.setChecked(false);
            holder.checkBox.setEnabled(true);
        } else {
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(false);
        }

        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state. The position is the one captured when the row was bound.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicToggled(topics.get(position), holder.checkBox.isChecked());
            }
        });
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hide_topic_views, parent, false);
        TopicViewHolder viewHolder = new TopicViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null topic list shows no rows.
        return topics == null ? 0 : topics.size();
    }

    public interface TopicSelectionListener {
        void onTopicToggled(Topic topic, boolean isChecked);
    }
}
