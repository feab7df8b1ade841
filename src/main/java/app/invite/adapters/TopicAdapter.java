/*
 * Lists topics in a RecyclerView with section header rows and a name search, and opens a topic's
 * detail screen when a row is tapped. Each Topic carries a view type: values 1 to 4 make it a
 * header that shows its content text, and any other value makes it a row with name, follower
 * count, image and a badge for followed topics. setTopics installs one list as both the search
 * source and the shown list. A non-empty search keeps the matching topics and regroups them
 * through buildGroupedTopics, which puts followed topics first and then sections for labels stored
 * in preferences.
 */
package app.invite.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Topic;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter implements View.OnClickListener, Filterable {

    /**
     * Adapter view types, matching the Topic view type values 1 to 4 one to one;
     * VIEW_TYPE_TOPIC_ROW is used for every other value.
     */
    private static final int VIEW_TYPE_FOLLOWING_HEADER = 1;
    private static final int VIEW_TYPE_TOPIC_HEADER_1 = 2;
    private static final int VIEW_TYPE_TOPIC_HEADER_2 = 3;
    private static final int VIEW_TYPE_TOPIC_HEADER_3 = 4;
    private static final int VIEW_TYPE_TOPIC_ROW = 5;

    public Context context;
    public List<Topic> allTopics;
    /**
     * allTopics is the search source and displayedTopics is what is shown. Both are null until
     * setTopics is called, and getItemCount reports 0 for null.
     */
    public List<Topic> displayedTopics;
    public TopicResultsListener resultsListener;

    public TopicAdapter(Context context, TopicResultsListener resultsListener) {

        this.context = context;
        this.resultsListener = resultsListener;
    }

    @Override
    public int getItemCount() {

        return displayedTopics != null ? displayedTopics.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);

        switch (itemViewType) {

            case VIEW_TYPE_FOLLOWING_HEADER:
            case VIEW_TYPE_TOPIC_HEADER_1:
            case VIEW_TYPE_TOPIC_HEADER_2:
            case VIEW_TYPE_TOPIC_HEADER_3:
                // All four header types share one holder and show only the Topic's content text,
                // so header Topic objects need no name, image or count.
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                Topic headerItem = displayedTopics.get(position);
                headerHolder.headerText.setText(headerItem.getContent());
                break;

            case VIEW_TYPE_TOPIC_ROW:
                Topic rowItem = displayedTopics.get(position);
                TopicViewHolder rowHolder = (TopicViewHolder) holder;

                rowHolder.nameView.setText(rowItem.getTopic());

                // Joins the formatted follower count and the localized "followers" string with one
                // space between them.
                String countText = NumberFormatter.formatCount(rowItem.getFollower_count()) + " " + context.getResources().getString(R.string.followers);
                rowHolder.countView.setText(countText);

                // Set to both VISIBLE and GONE explicitly, so a recycled holder never keeps the
                // badge state of the topic it showed before.
                rowHolder.followBadge.setVisibility(rowItem.isSelected() ? View.VISIBLE : View.GONE);

                AppHelper.loadImageWithFallback(rowItem.getImagePath(), rowHolder.avatar);

                bindRowClick(rowHolder, position);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Only the row container carries an Integer position tag. The topic's name and id go into
        // the Bundle under "topicname" and "topicid" for the detail screen.
        if (view.getId() == R.id.rl_connection_parent) {
            int position = (Integer) view.getTag();
            Topic selectedTopic = displayedTopics.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("topicname", selectedTopic.getTopic());
            bundle.putInt("topicid", selectedTopic.getId());

            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Header types inflate the header layout, and every other view type gets the row layout,
        // which matches the fallback in getItemViewType.
        if (viewType == VIEW_TYPE_FOLLOWING_HEADER || viewType == VIEW_TYPE_TOPIC_HEADER_1
                || viewType == VIEW_TYPE_TOPIC_HEADER_2 || viewType == VIEW_TYPE_TOPIC_HEADER_3) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View headerView = inflater.inflate(R.layout.topic_header_view, viewGroup, false);
            return new HeaderViewHolder(headerView);
        }

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View rowView = inflater.inflate(R.layout.topic_list_item, viewGroup, false);
        return new TopicViewHolder(rowView);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: a Topic with view type 3 maps to VIEW_TYPE_TOPIC_HEADER_2, while 0 or 7 both
        // map to VIEW_TYPE_TOPIC_ROW.
        int type = displayedTopics.get(position).getViewType();
        if (type == 1) {
            return VIEW_TYPE_FOLLOWING_HEADER;
        } else if (type == 2) {
            return VIEW_TYPE_TOPIC_HEADER_1;
        } else if (type == 3) {
            return VIEW_TYPE_TOPIC_HEADER_2;
        } else if (type == 4) {
            return VIEW_TYPE_TOPIC_HEADER_3;
        } else {
            return VIEW_TYPE_TOPIC_ROW;
        }
    }

    /**
     * The same instance becomes both the search source and the shown list, and it is shown as
     * given, with no regrouping.
     */
    public void setTopics(List<Topic> topics) {

        this.allTopics = topics;
        this.displayedTopics = topics;
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView headerText;

        public HeaderViewHolder(View itemView) {

            super(itemView);
            headerText = itemView.findViewById(R.id.tv_header_id);
        }
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public FrameLayout frameLayout;
        public TextView nameView;
        public ImageView followBadge;
        public TextView countView;
        public View rowView;

        public TopicViewHolder(View itemView) {

            super(itemView);
            avatar = itemView.findViewById(R.id.iv_connection);
            nameView = itemView.findViewById(R.id.tv_user_name);
            countView = itemView.findViewById(R.id.tv_mobile_no);
            frameLayout = itemView.findViewById(R.id.profile_frame);
            rowView = itemView.findViewById(R.id.rl_connection_parent);
            followBadge = itemView.findViewById(R.id.follower_id);
        }
    }

    private List<Topic> setDisplayedTopics(List<Topic> displayedTopics) {
        this.displayedTopics = displayedTopics;
        return this.displayedTopics;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String input = constraint.toString();
                List<Topic> filtered;
                // An empty query shows allTopics exactly as it was set, without
                // buildGroupedTopics, so no headers are added or removed in this case.
                if (input.isEmpty()) {
                    filtered = getAllTopics();
                } else {
                    String lowercaseInput = input.toLowerCase();
                    List<Topic> matchedList = new ArrayList<>();
                    for (Topic topic : getAllTopics()) {
                        String name = topic.getTopic();
                        if (!TextUtils.isEmpty(name))
                            name = name.toLowerCase();

                        // Case-insensitive substring match on the topic name. Topics with a null
                        // or empty name, such as header entries without a name, never match.
                        if (!TextUtils.isEmpty(name) && name.contains(lowercaseInput))
                            matchedList.add(topic);
                    }
                    // The matches are partitioned and given freshly created header Topic objects,
                    // so a search result holds headers that are not in allTopics.
                    filtered = groupTopics(matchedList);
                }

                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                setDisplayedTopics((List<Topic>) filterResults.values);
                notifyDataSetChanged();

                // displayedTopics is null only when an empty query ran before setTopics. In that
                // case the listener is not called; otherwise it gets whether any entry, header or
                // row, is shown.
                if (getDisplayedTopics() != null) {
                    if (getDisplayedTopics().size() > 0)
                        getResultsListener().onResultsChanged(true);
                    else
                        getResultsListener().onResultsChanged(false);
                }
            }
        };
    }

    public interface TopicResultsListener {
        void onResultsChanged(boolean hasResults);
    }

    /**
     * Stores the adapter position as the row's tag for onClick and routes row taps to this
     * adapter.
     */
    public final void bindRowClick(TopicViewHolder holder, int position) {
        holder.rowView.setTag(position);
        holder.rowView.setOnClickListener(this);
    }

    private List groupTopics(List inputList) {

        List<Topic> combinedList = buildGroupedTopics(inputList);
        return combinedList;
    }

    private List<Topic> getDisplayedTopics() {
        return displayedTopics;
    }

    private List<Topic> getAllTopics() {

        return allTopics;
    }

    private TopicResultsListener getResultsListener() {

        return resultsListener;
    }

    // Followed topics come first, then sections for up to three stored labels,
    // each later label only considered when the previous one is set.
    public final List<Topic> buildGroupedTopics(List<Topic> sourceList) {

        // Splits the source by isSelected: followed topics go into their own section, and only
        // unfollowed ones are placed under labels.
        List<Topic> followingTopics = new ArrayList<>();
        List<Topic> notFollowingTopics = new ArrayList<>();
        List<Topic> combinedTopics = new ArrayList<>();

        for(Topic item: sourceList) {

            if(item.isSelected()) {
                followingTopics.add(item);
            } else {
                notFollowingTopics.add(item);
            }
        }

        // The "following" header, view type 1, is added only when at least one followed topic
        // exists.
        if(!followingTopics.isEmpty()) {

            Topic header = new Topic();
            header.setViewType(1);
            header.setContent(this.context.getResources().getString(R.string.following_topic));
            combinedTopics.add(header);
            combinedTopics.addAll(followingTopics);
        }

        // The labels are read from preferences on every call as one comma-separated string.
        String prefLabels = SagoonApplication.getInstance().getPreferenceHelper().getTopicLabels();
        List<String> labelArray = new ArrayList<>(Arrays.asList(prefLabels.split(",")));

        String label1 = "";
        String label2 = "";
        String label3 = "";

        // Only a stored list of one, two or three entries fills labels, in order; any other count
        // leaves all three empty, so no label sections are built.
        if(!labelArray.isEmpty()) {

            if(labelArray.size() == 1) {
                label1 = labelArray.get(0);

            } else if(labelArray.size()==2) {
                label1 = labelArray.get(0);
                label2 = labelArray.get(1);

            } else if(labelArray.size()==3) {
                label1 = labelArray.get(0);
                label2 = labelArray.get(1);
                label3 = labelArray.get(2);
            }
        }

        List<Topic> section1Items = new ArrayList<>();
        List<Topic> section2Items = new ArrayList<>();
        List<Topic> section3Items = new ArrayList<>();

        // Example: labels "Sports,Music" with unfollowed topics A (sports), B (music) and C (news)
        // give [Sports header, A, Music header, B]; C matches no label and is left out. A repeated
        // label puts the same topics into two sections.
        if(!notFollowingTopics.isEmpty()) {

            if(!label1.isEmpty()) {

                for(Topic item: notFollowingTopics) {

                    // getLabel is dereferenced, so every unfollowed topic needs a non-null label
                    // once label1 is set. The match ignores case.
                    if(item.getLabel().equalsIgnoreCase(label1)) {
                        section1Items.add(item);
                    }
                }

                // A label with no matching topics gets no header, and the next label is still
                // checked.
                if(section1Items.size()>0) {

                    Topic header = new Topic();
                    header.setViewType(2);
                    header.setContent(label1);
                    combinedTopics.add(header);
                    combinedTopics.addAll(section1Items);
                }

                if(!label2.isEmpty()) {

                    for(Topic item: notFollowingTopics) {

                        if(item.getLabel().equalsIgnoreCase(label2)) {
                            section2Items.add(item);
                        }
                    }

                    if(section2Items.size() > 0) {

                        Topic header = new Topic();
                        header.setViewType(3);
                        header.setContent(label2);
                        combinedTopics.add(header);
                        combinedTopics.addAll(section2Items);
                    }

                    if(!label3.isEmpty()) {

                        for(Topic item: notFollowingTopics) {

                            if(item.getLabel().equalsIgnoreCase(label3)) {
                                section3Items.add(item);
                            }
                        }

                        if(section3Items.size() > 0) {

                            Topic header = new Topic();
                            header.setViewType(4);
                            header.setContent(label3);
                            combinedTopics.add(header);
                            combinedTopics.addAll(section3Items);
                        }
                    }
                }
            }
        }

        return combinedTopics;
    }
}
