/*
 * Shows topics with checkboxes in a RecyclerView and keeps the set of chosen topic ids for the
 * caller to read. Binding sets each checkbox from selectedIds and tags both the checkbox and its
 * row with the topic id. A tap on either goes to onClick, which toggles that id in the set, and a
 * tap on the row also flips the checkbox.
 */
package app.invite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.Topic;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicSelectionAdapter extends RecyclerView.Adapter<TopicSelectionAdapter.SelectableTopicViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public Context context;
    public List<Topic> topics;
    /**
     * Holds topic ids, not positions, so a choice survives setTopics and any reordering of the
     * list. setTopics never clears it.
     */
    public Set<Integer> selectedIds = new HashSet<>();

    public TopicSelectionAdapter(Context context) {

        new HashSet<>();
        this.context = context;
    }

    public void setTopics(List<Topic> topics) {

        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return topics != null ? topics.size() : 0;
    }

    @Override
    public void onBindViewHolder(SelectableTopicViewHolder holder, final int position) {

        Topic item = topics.get(position);

        holder.nameView.setText(item.getTopic());
        AppHelper.loadImageWithFallback(item.getImagePath(), holder.avatar);
        holder.countView.setText( NumberFormatter.formatCount(topics.get(position).getFollower_count())+" "+context.getResources().getString(R.string.followers));

        // The checkbox is set both ways from the set, so a recycled holder shows the state of its
        // current topic and not of the one it showed before.
        if (selectedIds.contains(item.getId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Both tags hold the topic id, which onClick passes to toggleSelection.
        holder.checkBox.setTag(item.getId());
        holder.checkBox.setOnClickListener(this);

        holder.rowView.setTag(item.getId());
        holder.rowView.setOnClickListener(this);
    }

    @Override
    public SelectableTopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.topics_list_item, viewGroup, false);
        return new SelectableTopicViewHolder(view);
    }

    /**
     * Returns the ids as Integer objects in HashSet iteration order, which is not the list order.
     */
    public Object[] getSelectedIdsArray() {

        return selectedIds.toArray();
    }

    public boolean hasSelection() {

        return selectedIds.size() > 0;
    }

    /**
     * Adds an id that is absent and removes one that is present, so two toggles of the same id
     * cancel out.
     */
    public void toggleSelection(Integer id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    public class SelectableTopicViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public FrameLayout frameLayout;
        public TextView nameView;
        public CheckBox checkBox;
        public TextView countView;
        public View rowView;

        public SelectableTopicViewHolder(View itemView) {

            super(itemView);
            avatar = itemView.findViewById(R.id.iv_profile_icon);
            nameView = itemView.findViewById(R.id.topic_name);
            countView = itemView.findViewById(R.id.followers_count);
            rowView = itemView.findViewById(R.id.topics_row);
            checkBox = itemView.findViewById(R.id.check_box);
            frameLayout =itemView.findViewById(R.id.profile_frame) ;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Integer topicId = (Integer) buttonView.getTag();
        toggleSelection(topicId);
    }

    @Override
    public void onClick(View view) {

        // A tap on the row flips its checkbox as well
        if (view.getId() != R.id.check_box) {
            CheckBox chBox = view.findViewById(R.id.check_box);

            if (chBox.isChecked()) {
                chBox.setChecked(false);
            } else {
                chBox.setChecked(true);
            }
            Integer topicId = (Integer) view.getTag();
            toggleSelection(topicId);

        } else {
            Integer topicId = (Integer) view.getTag();
            toggleSelection(topicId);
        }
    }
}
