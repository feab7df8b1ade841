package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TrendingVideosVO;

import app.navigation.AppHelper;
import app.contacts.listener.ContactsSelected;
import app.contacts.view.ContactsView;
import app.contacts.view.SelectNameResultListener;
import app.events.ListItemData;
import app.loading.LoadDirection;
import app.model.Item2;
import app.parent.presenter.EndlessScrollListener2;
import app.parent.presenter.ParentPresenter;
import app.profile.view.ProfileView;
import app.secret.feed.ContactListAdapter;
import app.secret.feed.SecretFeedAdapter;
import secret.presenter.LabeledCount;
import app.ui.message.MessageInputFragment;
import app.logging2.LogUtils;
import org.greenrobot.eventbus.Subscribe;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feed screen for secrets. It shows the feed in a one-column staggered grid and a comment bar,
 * opens the hide and block dialogs, and applies event-bus updates to the trending-video and
 * top-news cards in items.
 */
public class FeedController extends MessageInputFragment implements SecretView,  CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter, OnMapReadyCallback, SelectNameResultListener, ProfileView, ContactsSelected, ContactsView {

    public SecretPresenter presenter;
    public boolean errorShown;
    public EndlessScrollListener2 secretAdapter;
    public List<Object> items = new ArrayList<Object>();
    public int selectedPosition2;
    public CustomSwipeRefreshLayout swipeRefresh;
    public RecyclerView secretsList;
    public StaggeredGridLayoutManager gridLayoutManager;
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public SecretFeedAdapter feedAdapter;
    public boolean firstLoad = false;
    public String screenName;
    public RecyclerView commentsRecyclerView;
    public ContactListAdapter cityAdapter;
    public TextView commentHint;
    public MyEdit commentInput;
    public RelativeLayout commentLayout2;
    public FrameLayout commentContainer;
    public ImageView eyeIcon;
    public View moreCountriesInfo;
    public int contactStartIndex;

    public boolean isLoading;
    public TopNewsHeadlinesVO topNews;
    public boolean hasTopNews;

    public TrendingVideosVO trendingVideos;

    public boolean headlinesHandled = false;

    public FeedCallbacks callback;
    public boolean isLoading2;

    public TextView errorText;
    public int lastMenuAction;

    public Activity activity;
    public List<ContactVO> contacts = new ArrayList<>();
    public List<TagUser> tagUsers = new ArrayList<>();

    public RelativeLayout chatList2;

    public View loadingView;
    public RelativeLayout contentLayout;
    public RelativeLayout playerViewParent;
    public YouTubePlayerView videoPlayer;
    public TextView emptyTitle;
    public NestedScrollView scrollView;
    public TextView retryText;
    public Button actionButton;
    public ImageView avatarImage;
    public LinearLayout containerLayout;
    public ProgressBar progressBar;
    public TextView statusText;
    public ImageView iconImage;
    public RelativeLayout bottomLayout;

    public interface FeedCallbacks {
        void onRefreshRequested();
        void setRefreshing(boolean refreshing);
        void onDismissed();
        void onClosed();
        void onBackPressed();
        void hideLoading();
        void handleArguments(Bundle args);
        void onViewStateChanged(boolean showHeader, boolean animate);
        void onItemSelected(ListItemData itemData);
    }

    /**
     * Each call builds a new adapter and replaces the previous one on the list.
     */
    public final void setupContactList(List<ContactVO> contactsList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commentsRecyclerView.setLayoutManager(layoutManager);
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cityAdapter = new ContactListAdapter(getContext(), contactsList, this);
        commentsRecyclerView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public View headerView;


    @Override
    public void showTrending(TrendingVideosVO trendingVideos, String screenName) {
        if (trendingVideos != null) {
            // Only a status of 1 is applied. The card at position 0 is refreshed only when items
            // already holds entries.
            if (trendingVideos.getStatus() == 1) {
                applyTrendingVideos(trendingVideos);
                if (items != null && !items.isEmpty()) {
                    addTrendingCard();
                    feedAdapter.updateItemAt(items, 0);
                }
            }
        }
    }

    @Override
    public void showShareResult(BaseVO baseVO) {
        // selectedPosition2 must point at the shared item, and that item must be a Secret or the
        // cast throws.
        Secret secret = (Secret) items.get(selectedPosition2);
        if (secret != null) {
            secret.setSharedCount(secret.getSharedCount() + 1);
            feedAdapter.updateItemAt(items, selectedPosition2);
        }
    }
    public final void showHideSecretDialog(final View v, final Secret secret) {

        final Dialog dialog = new Dialog(getActivity());
        View dialogContent = getActivity().getLayoutInflater().inflate((int) com.obvotor.R.layout.hide_secret_dialog, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btOk = dialogContent.findViewById(R.id.bt_ok);
        Button btCancel = dialogContent.findViewById(R.id.bt_cancel);
        RadioGroup radioGroup = dialogContent.findViewById(R.id.reason_radio_group);
        // The topic and contact options are visible only when the secret allows each kind of
        // hiding.
        if (!secret.getHideTopic()) {
            dialogContent.findViewById(R.id.hide_from_topic).setVisibility(View.GONE);
        } else {
            dialogContent.findViewById(R.id.hide_from_topic).setVisibility(View.VISIBLE);
        }
        if (!secret.getHideContact()) {
            dialogContent.findViewById(R.id.hide_from_contact).setVisibility(View.GONE);
        } else {
            dialogContent.findViewById(R.id.hide_from_contact).setVisibility(View.VISIBLE);
        }

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the checked id, which is -1 when nothing is checked.
                lastMenuAction = radioGroup.getCheckedRadioButtonId();
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.hide_from_topic) {
                        // With more than one topic, a dialog lets the user pick topics. With one
                        // or none, the action runs directly.
                        if (secret.getTopics().size() > 1) {
                            new HideTopicsDialog(getActivity(), secret.getTopics(), v, FeedController.this).show();
                        } else {
                            FeedController.handleSecretAction(FeedController.this, radioGroup.getCheckedRadioButtonId(), secret, v);
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.hide_from_contact) {
                        // The contact picker opens only when the secret was shared by someone and
                        // has contacts to remove from. Otherwise the action runs directly.
                        if (secret.getSharedBy().size() > 0 ) {
                            if (secret.getRemoveFromContactList().size() > 0) {

                                new ShareSecretDialog(getActivity(), secret.getRemoveFromContactList(),
                                        getActivity().getResources().getString(R.string.hide_from_contact), v, FeedController.this).show();
                            } else {
                                FeedController.handleSecretAction(FeedController.this, radioGroup.getCheckedRadioButtonId(), secret, v);
                            }
                        } else {
                            FeedController.handleSecretAction(FeedController.this, radioGroup.getCheckedRadioButtonId(), secret, v);
                        }
                    } else {
                        FeedController.handleSecretAction(FeedController.this, radioGroup.getCheckedRadioButtonId(), secret, v);
                    }
                    // The dialog closes after any choice is handled. With no choice, it stays open
                    // and shows a prompt instead.
                    dialog.dismiss();
                } else {
                    FeedController.getDataManager(FeedController.this).onValueSet(getString(com.obvotor.R.string.select_type_of_hide_secret));
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog always opens with no reason checked, so the user must pick one.
        radioGroup.clearCheck();
        dialog.show();
    }

    public void initViews2() {

        loadingView = createHeaderView().findViewById(com.obvotor.R.id.loader_view);

        headerView = createHeaderView().findViewById(com.obvotor.R.id.ll_media_upload_progress_bar);
        ProgressBar progress = createHeaderView().findViewById(com.obvotor.R.id.progress_bar);
        TextView progressMessage = headerView.findViewById(com.obvotor.R.id.tv_progress_message);
        secretsList =  createHeaderView().findViewById(com.obvotor.R.id.open_secrets_recycler_view);
        commentsRecyclerView =  createHeaderView().findViewById(com.obvotor.R.id.filtered_contact_list);
        commentInput = createHeaderView().findViewById(com.obvotor.R.id.et_write_a_comment);
        commentLayout2 = createHeaderView().findViewById(R.id.rlComment);
        commentContainer = createHeaderView().findViewById(R.id.rlCommentView);
        eyeIcon = createHeaderView().findViewById(R.id.iv_eye);
        eyeIcon.setOnClickListener(this);
        commentHint = createHeaderView().findViewById(R.id.tv_comment_as_unknown);
        errorText = createHeaderView().findViewById(R.id.tv_send_message);
        bottomLayout = createHeaderView().findViewById(R.id.parent_control_id);
        errorText.setOnClickListener(this);
        secretsList.setDrawingCacheEnabled(false);
        secretsList.setItemAnimator(null);
        gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        secretsList.setLayoutManager(gridLayoutManager);

        secretsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Only element 0 of each array is read. The layout manager set at 261 has
                        // one span, so element 0 is that span.
                        int[] firstVisibleItemPositions = FeedController.getGridManager(FeedController.this).p2(null);
                        int firstVisibleItem = firstVisibleItemPositions[0];

                        int[] lastVisibleItemPositions = FeedController.getGridManager(FeedController.this).r2(null);
                        int lastVisibleItem = lastVisibleItemPositions[0];
                        System.out.println("Reaction : "+ firstVisibleItem+ " " + lastVisibleItem);
                        // request reactions once for every visible secret
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            try{
                                if(items.size() > 0){
                                    // A negative index is skipped, because items.get would throw
                                    // on it.
                                    if(i > -1) {
                                        if (items.get(i) instanceof Secret) {
                                            Secret secret = ((Secret) items.get(i));
                                            // Ids are stored as strings, for example id 42 becomes
                                            // "42". The id is added only after the request at 291,
                                            // so a secret that was already requested is not sent
                                            // again when it scrolls back into view.
                                            if (!FeedController.getImageUrls(FeedController.this).contains("" + secret.getId())) {
                                                ReactionPO reactionPO = new ReactionPO();
                                                reactionPO.setSecret_id(secret.getId());
                                                reactionPO.setPos(i);
                                                presenter.reactToStory(reactionPO);
                                                FeedController.getImageUrls(FeedController.this).add("" + secret.getId());
                                                FeedController.updateReaction(FeedController.this, i, secret.getId());
                                                FeedController.handleReaction(FeedController.this, i, secret);
                                                FeedController.handleComment(FeedController.this, i, secret);
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                Log.e("SMACK ON SCROLL", e.getMessage());
                                break;
                            }
                        }
                        // This runs on every scroll callback, even when no reaction was requested.
                        feedAdapter.hideCurrentOverlay();

                        if (callback != null) {
                            // The callback gets true only when dy is positive. Upward scrolls and
                            // dy of 0 both pass false.
                            callback.setRefreshing(dy > 0);
                        }
                    }
                });


        contentLayout = createHeaderView().findViewById(R.id.rl_no_post_to_show);
        emptyTitle = createHeaderView().findViewById(R.id.tv_no_posts);
        retryText = createHeaderView().findViewById(R.id.tvShareFirstPost);
        avatarImage = createHeaderView().findViewById(R.id.iv_make_connection);
        actionButton = createHeaderView().findViewById(R.id.btnNewStories);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first 3 entries stay ahead of the new stories when canEdit is true,
                // otherwise the first 2. addAll throws IndexOutOfBoundsException if items holds
                // fewer entries than this index.
                int postitionToInsert = FeedController.canEdit(FeedController.this) ? 3 : 2;
                if (FeedController.getSecretList(FeedController.this) != null) {
                    items.addAll(postitionToInsert, FeedController.getSecretList(FeedController.this));
                }
                FeedController.getSubmitButton(FeedController.this).setVisibility(View.GONE);
                feedAdapter.updateProfile(items, FeedController.getSecretId(FeedController.this));
                // The presenter receives the same list instance the adapter was given.
                FeedController.getPresenter(FeedController.this).updateItems(items);
            }
        });
        moreCountriesInfo = createHeaderView().findViewById(R.id.tv_more_countries_info);
        swipeRefresh =  createHeaderView().findViewById(R.id.mainSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setRefreshing(false);

        StaggeredGridLayoutManager gridLayout = (StaggeredGridLayoutManager) secretsList.getLayoutManager();

        secretAdapter = new EndlessScrollListener2(gridLayout, presenter, items) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.debug("LoadMore " + page + "  page + totalItemsCount " + totalItemsCount + " ");

                // A next value of "0" means no further page. No page is requested while a refresh
                // is already showing, which keeps two loads from overlapping. The story_details
                // screen never pages.
                if (!FeedController.getOpenInfo(FeedController.this).getNext().equals("0") && !swipeRefresh.isRefreshing()) {
                    if(!FeedController.getUserName(FeedController.this).equals("story_details")){
                        // The indicator is turned on before loading, so more onLoadMore calls are
                        // dropped by the isRefreshing check until it is turned off.
                        swipeRefresh.setRefreshing(true);

                        onPullDirectionChanged(LoadDirection.BOTTOM);
                    }
                }
            }
        };
        secretsList.addOnScrollListener(secretAdapter);
        // These screens use zero margins around the swipe layout. All other screens keep the
        // margins from the layout file.
        if ((screenName != null && screenName.equals("topic_details_screen")) || "story_details".equals(screenName) || hasTopNews || "global_stories".equals(screenName)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefresh.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            swipeRefresh.setLayoutParams(params);
        }

        playerViewParent = createHeaderView().findViewById(R.id.player_view_parent_layout);

        videoPlayer = createHeaderView().findViewById(R.id.youtube_player_view);

        chatContainer = createHeaderView().findViewById(com.obvotor.R.id.chatContainer);

        // Without a verified mobile number, the views are still wired up but no feed is loaded.
        if (AppHelper.isMobileVerified()) {
            loadFeed();
        }
    }

    public HashMap<String, Boolean> itemSelections;

    /**
     * The map is rebuilt on every call, so it only ever holds keys for the last secret passed in.
     * Keys take the form "secretId_topicId". For secret 42 and topic 7 the key is "42_7", and it
     * is true when topic 7 is among the stored preference topics. If no topics are stored, the map
     * stays empty.
     */
    public final void ensureSecretKeys(Secret secret) {
        itemSelections  = new HashMap<>();
        List<Topic> topics3 = SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        if (topics3 == null) {
            return;
        }
        List<String> topicIds = new ArrayList<>();
        for (Topic topic : topics3) {
            topicIds.add(""+topic.getId());
        }
        for (Topic topic : secret.getTopics()) {
            if (topicIds.contains(""+topic.getId())) {
                itemSelections.put(secret.getId()+"_"+topic.getId(), true);
            } else {
                itemSelections.put(secret.getId()+"_"+topic.getId(), false);
            }
        }
    }

    public FrameLayout chatContainer;

    public final void showBlockUserDialog(String message) {

        final Dialog dialog = new Dialog(activity);
        View dialogContent = getLayoutInflater().inflate((int)com.obvotor.R.layout.popup_block_user, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);
        dialog.setCancelable(true);

        TextView headingText = dialogContent.findViewById(R.id.tv_block_heading);
        headingText.setText(message);
        TextView descText = dialogContent.findViewById(R.id.tv_block_description);
        descText.setText(getResources().getString(R.string.you_will_not_see));
        Button buttonBlock = dialogContent.findViewById(R.id.bt_block);
        Button buttonCancel = dialogContent.findViewById(R.id.bt_cancel);
        buttonBlock.setText(getResources().getString((R.string.block_cap)));

        buttonBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // selectedPosition2 is read when the button is clicked, not when the dialog was
                // built. The item at that position must be a Secret.
                String profileId = ""+((Secret)items.get(selectedPosition2)).getCreatedBy().getId();
                BlockUserPO blockUserPO = new BlockUserPO();
                blockUserPO.setProfileId(profileId);
                FeedController.getSettings(FeedController.this).blockUser(blockUserPO);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // The screen behind the dialog is dimmed to 0.7.
        wmlp.dimAmount = .7f;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }


    @Subscribe
    public void onEvent(final Item2 itemInfo) {
        try {
            // The count field selects the action. 1 adds one share to the trending media whose
            // secret id equals label. 2 removes that media and refreshes the trending card. 3
            // passes the index on. Any exception, for example when trendingVideos is null, is
            // caught and ignored.
            if (itemInfo.count == 1) {
                for (Media media : trendingVideos.getMedia()) {
                    if (media.getSecret().getId().equals(itemInfo.label)) {
                        media.getSecret().setSharedCount(media.getSecret().getSharedCount() + 1);
                        break;
                    }
                }
            } else if (itemInfo.count == 2) {
                // The kept media are gathered into a separate list, so clearing the old list at
                // 454 does not empty them.
                List<Media> currentMedias = new ArrayList<>();
                for (Media media : trendingVideos.getMedia()) {
                    if(!media.getSecret().getId().equals(itemInfo.label)){
                        currentMedias.add(media);
                    }
                }
                trendingVideos.getMedia().clear();
                trendingVideos.setMedia(currentMedias);
                for (int position = 0; position < items.size(); position++) {
                    if (items.get(position) instanceof TrendingVideosVO) {
                        // Removing and re-adding at the same position keeps the card's index while
                        // swapping in the updated object.
                        items.remove(position);
                        items.add(position, trendingVideos);
                        feedAdapter.updateItemAt(items, position);
                    }
                }

            } else if (itemInfo.count == 3) {
                handleTrendingAction(itemInfo.index);
            }
        } catch (Exception e){}
    }

    @Subscribe
    public void onEvent(final LabeledCount info) {
        // The count field selects the action. 1 adds one share to the matching headline. 2 removes
        // the matching headline. 3 marks the first load as done. 4 re-sets the adapter items.
        // Headlines match on secret id, ignoring case.
        if (info.count == 1) {
            for (Headline healdine : topNews.getHeadlines()) {
                if (healdine.getSecret().getId().equalsIgnoreCase(info.title)) {
                    healdine.getSecret().setSharedCount(healdine.getSecret().getSharedCount() + 1);
                    break;
                }
            }
        } else if (info.count == 2) {
            for (Headline headline : topNews.getHeadlines()) {
                if (headline.getSecret().getId().equalsIgnoreCase(info.title)) {
                    topNews.getHeadlines().remove(headline);
                    feedAdapter.topNewsAdapter.onStoriesChanged(topNews);
                    throw null;
                }
            }
            // Once no headlines remain, the top-news card is removed from items and topNews is
            // cleared.
            if (topNews.getHeadlines().size() == 0) {
                for (int position = 0; position < items.size(); position++) {
                    if (items.get(position) instanceof TopNewsHeadlinesVO) {
                        items.remove(position);
                        topNews = null;
                        feedAdapter.setItems(items);
                    }
                }
            }
        } else if (info.count == 3) {
            // Both flags are set before notifying, so the notified code already sees them as true.
            firstLoad = true;
            headlinesHandled = true;
            notifyStoriesChanged();
        } else if (info.count == 4) {
            feedAdapter.setItems(items);
        }
    }

}
