/*
 * Runs the interest-selection step of sign-up: fetches profile topics for the user's country code,
 * then either skips ahead when enough topics are already selected or shows them in a wrapping
 * grid. loadTopics flattens the state, country and global groups into one list, with a label entry
 * before each group, and records each label's position so the adapter can tell labels from topics.
 * The follow button is enabled only once at least three topics are selected. Tapping it sends the
 * newly selected and deselected ids to the presenter. The presenter's callbacks then move on to
 * the dashboard or reset the button.
 */
package app.profile.photo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileTopicPO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.secrets.ProfileTopicsVO;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.callback.ResponseCallback;
import app.navigation.ResultCode;
import app.util.ContextProvider;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.topics.presenter.TopicsPresenter;
import app.topics.presenter.TopicsPresenterImpl;
import app.ui.message.MessageInputFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterestFragment extends MessageInputFragment implements ResponseCallback {

    /**
     * Built in setupRecyclerView; onFollowClicked reads the id differences from it, so it must
     * exist before the follow button can be tapped.
     */
    public InterestFragment.InterestAdapter adapter;
    public RecyclerView recyclerView;
    public Button followButton;
    /**
     * Flat list holding both group label entries and real topics; adapter positions index straight
     * into it.
     */
    public List<Topic> topics;
    public ProgressDialog progressDialog;
    public boolean verifyLater;
    public ProfileTopicsVO profileTopics;

    /**
     * Ids currently selected; seeded from the server's selected flags, then changed by each tap
     * through toggleSelectedId.
     */
    public Set<Integer> selectedIds = new HashSet<>();
    /**
     * Ids already selected when the list was first shown; compared with selectedIds to work out
     * what changed.
     */
    public Set<Integer> preselectedIds = new HashSet<>();
    public TopicsPresenter presenter;

    public RelativeLayout animationParent;
    /**
     * TYPE_STATE_HEADER has no initializer, so it is 0, and the four view types are 0, 1, 2 and 3.
     */
    public static int TYPE_STATE_HEADER, TYPE_COUNTRY_HEADER = 1, TYPE_GLOBAL_HEADER = 2, TYPE_TOPIC = 3;
    /**
     * Position of each group's label entry in topics, or -1 when that group is absent or its label
     * was removed.
     */
    public int stateHeaderIndex = -1, countryHeaderIndex = -1, globalHeaderIndex = -1;
    public View contentView;

    @Override
    public void readArguments() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interest;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelper.checkNetworkConnected(true)) {
            // Starts the fetch only when a network check passes; otherwise no list is ever loaded
            // on this screen.
            submitProfileTopics();
        }
        presenter = new TopicsPresenterImpl(this);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getArguments() != null) {
                this.verifyLater = getArguments().getBoolean("verify_later", false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, and kept so restoreState can look up the toolbar, list and
        // button.
        contentView = inflater.inflate(getLayoutId(), null);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        ((Toolbar) contentView.findViewById(R.id.on_boarding_toolbar))
                .findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.interest_recycler_view);
        followButton = contentView.findViewById(R.id.button_ctl_id);
        followButton.setOnClickListener(this);
        followButton.setEnabled(false);
        followButton.setText(getResources().getString(R.string.follow));
        followButton.setTextColor(getResources().getColor(R.color.black_979797));
        animationParent = contentView.findViewById(R.id.rl_animation_parent);
    }


    @Override
    public void bindViews() {

    }

    public final void submitProfileTopics() {
        // Blocks the screen with a dialog until the request answers; both callbacks hide it.
        showProgress();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileTopicPO profileTopicPO = new ProfileTopicPO();
        // Falls back to the literal code "100" when no user info is stored.
        profileTopicPO.setCountryCode(userInfo == null ? "100" : AppHelper.stripNonDigits(userInfo.getMobileCountryCode()));
        AnalyticsTracker.trackTopicResponseEvent(
                "SignUp",
                "Topic Selected",
                verifyLater ? "GUEST" : "SIGNUP",
                "", null);

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(Object responseModel) {
                hideProgress();
                profileTopics = (ProfileTopicsVO) responseModel;
                AnalyticsTracker.trackTopicResponseEvent("SignUp",
                        "FollowTopicsApiResponse",
                        verifyLater ? "GUEST" : "SIGNUP", "", profileTopics);
                // Only a success status builds the list. Any other status leaves the screen empty,
                // with the progress dialog already hidden.
                if (profileTopics.getStatus() == ResultCode.SUCCESS.getValue()) {
                    loadTopics();
                }
            }

            @Override
            public void onFailure(Object errorModel) {
                hideProgress();
                // Network or server failure only shows a toast; there is no retry here.
                Toast.makeText(SagoonApplication.getInstance(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        };
        ApiClients.dynamicRepository(ApiClients.GET_TOPICS_ACTION).fetchProfileTopics(apiCallback, profileTopicPO);
    }


    public final void loadTopics() {
        // Builds a fresh list, but the header index fields are not reset here; they rely on their
        // -1 starting values.
        topics = new ArrayList<>();
        int primaryLabelsCount = 0;
        int startIndex = 0;
        try {
            if (profileTopics.getTopicsByState() != null) {
                List<Topic> stateTopics = profileTopics.getTopicsByState().getTopics();
                if (stateTopics != null && !stateTopics.isEmpty() && stateTopics.size() > 0) {
                    // The state group always starts at position 0. The label is inserted before
                    // its topics after they are added, which shifts them down by one.
                    stateHeaderIndex = startIndex;
                    topics.addAll(stateTopics);
                    Topic topic = new Topic();
                    topic.setContent(profileTopics.getTopicsByState().getLabel());
                    topics.add(stateHeaderIndex, topic);
                }
            }
        } catch (Exception e) {
        }

        try {
            if (profileTopics.getTopicsByCountry() != null) {
                List<Topic> countryTopics = profileTopics.getTopicsByCountry().getTopics();
                if (countryTopics != null && !countryTopics.isEmpty() && countryTopics.size() > 0) {
                    // The next free position becomes the label slot, or 0 when nothing came
                    // before. Example: 2 state topics give [label, s1, s2], so the country label
                    // goes to index 3.
                    countryHeaderIndex = topics.size() > 0 ? topics.size() : startIndex;
                    topics.addAll(countryTopics);
                    Topic topic = new Topic();
                    topic.setContent(profileTopics.getTopicsByCountry().getLabel());
                    // Inserting at the end index appends the label after its own topics, so this
                    // add must come after addAll would be wrong. Instead the index was captured
                    // before addAll, putting the label first. Example: the label sits at index 3
                    // and the three country topics fill 4 to 6.
                    topics.add(countryHeaderIndex, topic);
                }
            }
        } catch (Exception e) {
        }

        try {
            if (profileTopics.getTopicsByGlobal() != null) {
                List<Topic> globalTopics = profileTopics.getTopicsByGlobal().getTopics();
                if (globalTopics != null && !globalTopics.isEmpty() && globalTopics.size() > 0) {
                    // Same placement as the country group. With 2 state and 3 country topics the
                    // list has 7 entries, so the global label lands at index 7.
                    globalHeaderIndex = topics.size() > 0 ? topics.size() : startIndex;
                    topics.addAll(globalTopics);
                    Topic topic = new Topic();
                    topic.setContent(profileTopics.getTopicsByGlobal().getLabel());
                    topics.add(globalHeaderIndex, topic);
                }
            }
        } catch (Exception e) {
        }

        // Counts how many groups actually produced a label entry.
        if (stateHeaderIndex != -1) primaryLabelsCount += 1;
        if (countryHeaderIndex != -1) primaryLabelsCount += 1;
        if (globalHeaderIndex != -1) primaryLabelsCount += 1;
        // A single section needs no header; once removed, no position is a header
        if (primaryLabelsCount == 1) {
            // With one group present, its label is at index 0, so each removal here takes out
            // exactly that entry.
            if (stateHeaderIndex != -1) {
                topics.remove(stateHeaderIndex);
                stateHeaderIndex = -1;
            }
            if (countryHeaderIndex != -1) {
                topics.remove(countryHeaderIndex);
                countryHeaderIndex = -1;
            }
            if (globalHeaderIndex != -1) {
                topics.remove(globalHeaderIndex);
                globalHeaderIndex = -1;
            }
        }


        // An empty result with no groups stops here; no screen change happens and no list is
        // shown.
        if (topics != null && !topics.isEmpty())
            checkSelectionAndProceed();
    }


    public final void checkSelectionAndProceed() {
        // Three or more already-selected topics count as completing this step, so the screen is
        // skipped entirely.
        if (hasMinimumTopics(topics)) {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            // A verified mobile number with an empty full name goes to profile entry. Otherwise
            // the saved next screen is cleared and the dashboard opens.
            if (userInfo != null && userInfo.getIsMobileVerified() == 1 && userInfo.getFullName().isEmpty()) {
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ADD_PROFILE, true);
            } else {
                SagoonApplication.getInstance().getPreferenceHelper().saveString("next_screen_name", "");
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, null, true);
            }
            // Closes the hosting activity after navigating, so back does not return here.
            getActivity().finish();
        } else {
            // Both id sets start from the same selected flags, so no changes exist until the user
            // taps a topic.
            collectPreselectedIds();
            collectSelectedIds();
            setupRecyclerView();
        }
    }

    public final boolean hasMinimumTopics(List<Topic> topics) {
        // Local set shadows the field, and duplicate ids count once. Example: two entries sharing
        // id 7 both selected count as one.
        Set<Integer> selectedIds = new HashSet<>();
        for (Topic topic : topics) {
            if (topic.isSelected())
                selectedIds.add(topic.getId());
        }
        return selectedIds.size() >= 3;
    }

    public final void setupRecyclerView() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(ContextProvider.getContext());
        // Zero values here select row direction with items packed at the start, which gives a
        // wrapping left-aligned grid.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        adapter = new InterestFragment.InterestAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public final void collectPreselectedIds() {
        for (Topic topic : topics) {
            if (topic.isSelected())
                preselectedIds.add(topic.getId());
        }
    }

    public final void collectSelectedIds() {
        if (topics != null) {
            for (Topic topic : topics) {
                if (topic.isSelected())
                    selectedIds.add(topic.getId());
            }
            // The button stays disabled at first even though up to two topics may be preselected.
            setFollowEnabled(false);
        }
    }

    public final void setFollowEnabled(boolean enabled) {
        // Colour and enabled state always change together so a disabled button never looks active.
        if (enabled)
            followButton.setTextColor(getResources().getColor(R.color.white));
        else
            followButton.setTextColor(getResources().getColor(R.color.black_979797));
        followButton.setEnabled(enabled);
    }

    public final void updateFollowButton(boolean isUpdating) {
        // While a follow request is pending, the text is hidden behind the animation and the
        // button is disabled against double submission.
        if (isUpdating) {
            animationParent.setVisibility(View.VISIBLE);
            followButton.setText("");
            followButton.setEnabled(false);
        } else {
            animationParent.setVisibility(View.GONE);
            followButton.setText(baseActivity.getResources().getString(R.string.follow));
            // More than 2 means at least 3, the same threshold hasMinimumTopics uses.
            setFollowEnabled(selectedIds.size() > 2);
        }
    }

    public final void onFollowClicked(View view) {
        updateFollowButton(true);
        // Sends only the differences. Example: preselected {1,2,3} and selected {2,3,4} send {4}
        // as new and {1} as removed.
        presenter.updateFollowStatus(adapter.getNewlySelectedIds(), adapter.getNewlyDeselectedIds());
        SagoonApplication.getInstance().getPreferenceHelper().clearTopics();
        // Stored topics are replaced with the current list, selection flags included, right after
        // the request is issued, not after it succeeds.
        SagoonApplication.getInstance().getPreferenceHelper().saveTopics(topics);
    }

    @Override
    public void onTopicsLoaded(List<Topic> topics) {
        hideProgress();
        SagoonApplication.getInstance().getPreferenceHelper().saveString("next_screen_name", "");
        Bundle bundle = new Bundle();
        bundle.putString("key_coming_from", "key_fresh_sign_up");
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
    }

    @Override
    public void onError(String errorMsg) {
        hideProgress();
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showMessage(String message, boolean isMessageSuccess) {
        updateFollowButton(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is only reset when the inherited resumed flag is set.
        if (this.resumed) {
            updateFollowButton(false);
        }
    }


    public final void showProgress() {
        progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));
    }

    public final void hideProgress() {
        // Safe to call when no dialog was ever shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ctl_id:
                onFollowClicked(v);
                break;
            case R.id.iv_back_icon_id:
                // Back from the toolbar does not pop the screen; it asks whether to log out.
                showPartialLogoutDialog();
                break;

        }
    }

    public void showPartialLogoutDialog() {
        View mView = baseActivity.getLayoutInflater().inflate(R.layout.common_alert_dialog, null);
        final Dialog mBottomSheetDialog = DialogUtils.showBlockingDialog(baseActivity, mView);
        // Tapping outside closes the dialog, as the cancel button does.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        Button logOutButton = mView.findViewById(R.id.logout_button);
        Button cancelButton = mView.findViewById(R.id.cancel_button);
        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The partial logout flag is saved before sign-in opens.
                SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("is_partially_logout", true);
                AppHelper.openSignIn(4, baseActivity);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }


    /**
     * Binds the flat topics list, choosing label or topic rows by comparing each position with the
     * header index fields.
     */
    public class InterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        @Override
        public int getItemViewType(int position) {
            // A -1 index never equals a real position, so absent groups never produce a label row.
            if (isStateHeader(position))
                return TYPE_STATE_HEADER;
            if (isCountryHeader(position))
                return TYPE_COUNTRY_HEADER;
            else if (isGlobalHeader(position))
                return TYPE_GLOBAL_HEADER;
            return TYPE_TOPIC;
        }

        public final boolean isGlobalHeader(int position) {
            return position == globalHeaderIndex;
        }

        public final boolean isStateHeader(int position) {
            return position == stateHeaderIndex;
        }

        public final boolean isCountryHeader(int position) {
            return position == countryHeaderIndex;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // All three label types share one layout; they differ only in the text bound later.
            if (viewType == TYPE_STATE_HEADER || viewType == TYPE_COUNTRY_HEADER || viewType == TYPE_GLOBAL_HEADER) {
                View view = inflater.inflate(R.layout.topic_selection_header_item, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.list_item_topic, parent, false);
                return new TopicViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                bindHeader((HeaderViewHolder) holder, position);
            } else {
                bindTopic((TopicViewHolder) holder, position);
            }
        }

        public final void bindTopic(TopicViewHolder holder, int position) {
            // Position indexes the fragment's topics list directly, the same list getItemCount
            // reports.
            Topic topic = topics.get(position);
            if (topic != null) {
                // The placeholder colour is chosen by the first letter of the topic name, so a
                // topic name must not be empty.
                String firstLetter = topic.getTopic().substring(0, 1);
                RequestOptions imageRequestOptions = new RequestOptions();
                imageRequestOptions.placeholder(AppHelper.getProfileColorRes(firstLetter.toLowerCase()));
                RequestManager requestManager = Glide.with(getActivity());
                requestManager.setDefaultRequestOptions(imageRequestOptions);
                requestManager.load(topic.getImagePath()).into(holder.topicImage);
                holder.titleText.setText(topic.getTopic());
                if (topic.isSelected()) {
                    // From Android M, selection is shown as a foreground overlay. On older
                    // versions the image itself is swapped for a check drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.topicImage.setForeground(baseActivity.getResources().getDrawable(R.drawable.interest_selected_ui));
                        holder.topicsContainer.setBackgroundResource(R.drawable.rounded_corner_drawable_16dp);
                    } else {
                        holder.topicImage.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.topic_selection_ok));
                        holder.topicsContainer.setBackgroundResource(R.drawable.rounded_corner_drawable_16dp);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.topicImage.setForeground(null);
                        holder.topicsContainer.setBackgroundResource(R.drawable.round_corner_gray_16dp);
                    } else {
                        // Older versions reload the real image, undoing the check drawable a
                        // recycled or previously selected row may still show.
                        requestManager = Glide.with(getActivity());
                        requestManager.setDefaultRequestOptions(imageRequestOptions);
                        requestManager.load(topic.getImagePath()).into(holder.topicImage);
                    }
                }
            }
            //Setting the position as tag to find the topic on click
            holder.itemContainer.setTag(position);
            // The adapter itself handles item taps, reading back the position tag.
            holder.itemContainer.setOnClickListener(this);
        }

        public final void bindHeader(HeaderViewHolder holder, int position) {
            Topic topic = topics.get(position);
            if (topic != null) {
                holder.headerText.setText(topic.getContent());
            }
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        public InterestAdapter() {
        }

        public void notifyItem(int position) {
            // Rebinds just the one row so its selected look changes without redrawing the whole
            // list.
            notifyItemChanged(position);
        }

        public Object[] getNewlyDeselectedIds() {
            // Ids selected at load time that are no longer selected.
            Set<Integer> unselectIds = new HashSet<>();
            for (Integer id : preselectedIds) {
                if (!selectedIds.contains(id))
                    unselectIds.add(id);
            }
            return unselectIds.toArray();
        }

        public Object[] getNewlySelectedIds() {
            //Creating a copy of the selected ids
            Set<Integer> selectIds = new HashSet<>(selectedIds);
            //Removing preselected Ids to reach to new selected ids
            for (Integer id : selectedIds) {
                // Removes from the copy while iterating the field, so the loop never changes the
                // set it walks.
                if (preselectedIds.contains(id))
                    selectIds.remove(id);
            }
            return selectIds.toArray();
        }

        public void toggleSelectedId(int id) {
            // Adds the id if it is absent and removes it if present, keeping the set in step with
            // each topic's flag.
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);

            } else {
                selectedIds.add(id);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_parent_topic_item:
                    // The tag is the adapter position set in bindTopic, unboxed back to an index.
                    toggleTopic((int) v.getTag());
                    break;

                case R.id.iv_back_icon_id:
                    baseActivity.onBackPressed();
                    break;
            }
        }

        public final void toggleTopic(int index) {
            Topic topic = topics.get(index);
            // The flag flips before the row is rebound, so bindTopic draws the new state.
            topic.setSelected(!topic.isSelected());
            notifyItem(index);
            toggleSelectedId(topic.getId());
            // The follow button re-evaluates on every tap. Example: going from 3 selected to 2
            // disables it again.
            setFollowEnabled(selectedIds.size() > 2);
            // The analytics event name follows the state after the flip.
            if (topic.isSelected()) {
                AnalyticsTracker.trackTopicResponseEvent(
                        "SignUp",
                        "UserTopicsFollowing",
                        verifyLater ? "GUEST" : "SIGNUP",
                        topic.getId() + "", null);
            } else {
                AnalyticsTracker.trackTopicResponseEvent(
                        "SignUp",
                        "UserTopicsUnFollowing",
                        verifyLater ? "GUEST" : "SIGNUP",
                        topic.getId() + "", null);
            }
        }

    }

    /**
     * Holds the label text view for group header rows.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_header_id);
        }
    }

    /**
     * Caches the views of a topic row: the tappable container, the title, the image and the
     * background container.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public final View itemContainer;
        public TextView titleText;
        public ImageView topicImage;
        public RelativeLayout topicsContainer;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.topicImage = itemView.findViewById(R.id.topic_image);
            this.titleText = itemView.findViewById(R.id.title_view);
            this.itemContainer = itemView.findViewById(R.id.ll_parent_topic_item);
            this.topicsContainer = itemView.findViewById(R.id.rl_topics_container);
        }
    }

}
