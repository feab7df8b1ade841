/*
 * Shows the topic list as a sectioned, searchable RecyclerView. It draws from topics cached in
 * preferences, from presenter callbacks, and again whenever a UserBean event arrives. restoreState
 * looks up the views, builds the TopicAdapter and draws the first list, so showTopics needs it to
 * have run already. showTopics sorts the topics by order id and puts the selected ones under a
 * "following" header. The remaining topics are grouped under up to three labels taken from the
 * stored comma-separated topic label. Text typed in the search field filters the adapter, and
 * onStop clears that text.
 */
package app.topics.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Topic;

import app.events.UserBean;
import app.navigation.AppHelper;
import app.invite.adapters.TopicAdapter;
import app.callback.ResponseCallback;
import app.ui.message.MessageInputFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TopicsFragment extends MessageInputFragment implements ResponseCallback {

    public EditText searchField;
    /**
     * Created in restoreState. showTopics and the search watcher both use it without a null check.
     */
    public TopicAdapter adapter;
    /**
     * Shown or hidden by the adapter's results listener, depending on whether the filtered list
     * has any items.
     */
    public RelativeLayout noTopicsView;


    /**
     * Sorts in place by numeric order id; topics with a null id sort after those with one. A
     * non-numeric id throws NumberFormatException and stops the whole sort.
     */
    public static void sortByOrderId(List<Topic> dataList) {
        Collections.sort(dataList, new Comparator<Topic>() {

            public int compare(Topic o1, Topic o2) {
                if (o1.getOrderId() != null && o2.getOrderId() != null) {
                    return Integer.valueOf(Integer.parseInt(o1.getOrderId())).compareTo(Integer.parseInt(o2.getOrderId()));
                } else if (o1.getOrderId() == null) {
                    return o2.getOrderId() == null ? 0 : 1;
                } else {
                    return -1;
                }
            }

        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees this screen name when it runs.
        pendingMessage = "My Circle";
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy, so onEvent is delivered only
        // between those two calls.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public void readArguments() {

    }


    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topics;
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void showMessage(String message, boolean status) {

    }

    @Override
    public void onError(String error) {
        if (!TextUtils.isEmpty(error)) {
            AppHelper.showMessageIfNotEmpty(error);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * A null list from the presenter leaves the adapter unchanged.
     */
    @Override
    public void onTopicsLoaded(List<Topic> topics) {
        showTopics(topics);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any UserBean event redraws the list from the cached topics; the event's contents are not
     * used.
     */
    @Subscribe
    public void onEvent(UserBean userBean) {
        showTopics(SagoonApplication.getInstance().getPreferenceHelper().getTopics());
    }


    @Override
    public void onStop() {
        // Setting the text to empty fires the search watcher, which filters with "" before the
        // fragment stops.
        if (searchField != null) {
            searchField.setText("");
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void restoreState(Bundle state) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        searchField = rootView.findViewById(R.id.et_search_contacts);
        noTopicsView = rootView.findViewById(R.id.rl_no_topic_found);

        searchField.setCursorVisible(false);
        addSearchWatcher(searchField);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The listener switches the empty-state view on whenever the adapter reports that it has
        // no data.
        recyclerView.setAdapter(adapter = new TopicAdapter(baseActivity, new TopicAdapter.TopicResultsListener() {
            @Override
            public void onResultsChanged(boolean hasData) {
                if (hasData)
                    noTopicsView.setVisibility(View.GONE);
                else
                    noTopicsView.setVisibility(View.VISIBLE);
            }
        }));

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setCursorVisible(true);

            }
        });

        // The first render comes from the preference cache, so nothing appears if no topics were
        // saved before.
        showTopics(SagoonApplication.getInstance().getPreferenceHelper().getTopics());
    }

    public final void showTopics(List<Topic> topics) {

        List<Topic> topicArrayList = topics;
        if (topicArrayList == null) {
            return;
        }
        Log.e("SMACK", "list" + topicArrayList.size());

        // The sort reorders the caller's list in place, including the list returned by
        // preferences.
        sortByOrderId(topicArrayList);
        List<Topic> statictopics = new ArrayList<>();
        List<Topic> followingTopics = new ArrayList<>();
        List<Topic> staticModels = new ArrayList<>();

        // Selected topics always go under the "following" section. Only unselected topics are
        // grouped by label.
        for (Topic topic : topicArrayList) {
            if (topic.isSelected())
                followingTopics.add(topic);
            else
                statictopics.add(topic);
        }

        if (!followingTopics.isEmpty()) {
            Topic topic = new Topic();
            // Header rows are Topic objects told apart by view type. Type 1 heads the following
            // section, and types 2, 3 and 4 head the label groups.
            topic.setViewType(1);
            topic.setContent(baseActivity.getResources().getString(R.string.following_topic));
            staticModels.add(topic);
            staticModels.addAll(followingTopics);
        }

        // the remaining topics are grouped under up to three comma-separated labels
        String tstring = SagoonApplication.getInstance().getPreferenceHelper().getTopicLabel();

        // A label string with no comma gives a list of one item, and an empty string gives [""],
        // so firstcategory stays empty and no label groups are built.
        List<String> pList = new ArrayList<>(Arrays.asList(tstring.split(",")));
        Log.e("SMACK", "tstring = " + tstring);
        String firstcategory = "";
        String secondcategory = "";
        String thirdcategory = "";

        // A list of four or more labels matches no branch. For example, "A,B,C,D" leaves all three
        // categories empty, so only the following section is shown. Spaces are not trimmed, so "
        // B" would not match a topic labelled "B".
        if (!pList.isEmpty()) {
            if (pList.size() == 1) {
                firstcategory = pList.get(0);
            } else if (pList.size() == 2) {
                firstcategory = pList.get(0);
                secondcategory = pList.get(1);
            } else if (pList.size() == 3) {
                firstcategory = pList.get(0);
                secondcategory = pList.get(1);
                thirdcategory = pList.get(2);
            }
        }
        // Matching ignores case. An unselected topic whose label matches none of the categories is
        // left out of the final list. The second category is looked at only when the first is set,
        // and the third only when the second is set.
        if (!statictopics.isEmpty() && !firstcategory.isEmpty()) {
            List<Topic> statictopics1 = new ArrayList<>();
            for (Topic topic : statictopics) {
                if (firstcategory.equalsIgnoreCase(topic.getLabel())) {
                    statictopics1.add(topic);
                }
            }
            // A group with no matching topics gets no header, but any later groups are still
            // built.
            if (statictopics1.size() > 0) {
                Topic FirstTopic = new Topic();
                FirstTopic.setViewType(2);
                FirstTopic.setContent(firstcategory);
                staticModels.add(FirstTopic);
                staticModels.addAll(statictopics1);
            }

            List<Topic> statictopics2 = new ArrayList<>();
            if (!secondcategory.isEmpty()) {
                for (Topic topic : statictopics) {
                    if (secondcategory.equalsIgnoreCase(topic.getLabel())) {
                        statictopics2.add(topic);
                    }
                }
                if (statictopics2.size() > 0) {
                    Topic secondTopic = new Topic();
                    secondTopic.setViewType(3);
                    secondTopic.setContent(secondcategory);
                    staticModels.add(secondTopic);
                    staticModels.addAll(statictopics2);
                }

                if (!thirdcategory.isEmpty()) {
                    List<Topic> statictopics3 = new ArrayList<>();
                    for (Topic topic : statictopics) {
                        if (thirdcategory.equalsIgnoreCase(topic.getLabel())) {
                            statictopics3.add(topic);
                        }
                    }

                    if (statictopics3.size() > 0) {

                        Topic thirdTopic = new Topic();
                        thirdTopic.setViewType(4);
                        thirdTopic.setContent(thirdcategory);
                        staticModels.add(thirdTopic);
                        staticModels.addAll(statictopics3);
                    }
                }
            }
        }
        Log.e("SMACK", "finallist_size" + staticModels.size());


        // This replaces the adapter's whole list. Any filter already typed in the search field is
        // not applied again here.
        adapter.setTopics(staticModels);

    }

    /**
     * Adds a listener for text changes in the search field which filters the adapter
     *
     * @param editText the search field to watch
     */
    public final void addSearchWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchTerm = editable.toString();
                // Each edit filters with the full current text. An empty string is passed through
                // unchanged when the field is cleared.
                adapter.getFilter().filter(searchTerm);
            }
        });
    }

}
