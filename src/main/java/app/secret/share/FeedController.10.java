package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.compose.ShareExternalEvent;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.po.RelatedVideoPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetail;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.model.vo.secrets.RemovedSecertDataHolder;

import org.greenrobot.eventbus.Subscribe;

import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.network.ApiClients;
import app.news.share.NewsPrefs;
import app.storage2.MediaDeleter;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.ListItemData;
import app.invite.adapters.ScratchCardAdapter;
import app.listener.ToggleListener;
import app.logging2.LogUtils;
import app.profile.view.ProfileView;
import app.secret.feed.ContactListAdapter;
import app.secret.feed.SecretFeedAdapter;
import app.ui.message.MessageInputFragment;
import app.callbacks.ApiCallback;
import app.callbacks.EndlessScrollListener2;
import app.callbacks.ParentPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback,
        View.OnClickListener,
        ParentPresenter, OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {
    public String profileId;

    public String lastQuery;

    public RecyclerView contentRecycler;
    public RecyclerView commentsRecyclerView;

    /**
     * Holds mixed entries: secrets, banner, top news and trending cards, and upload placeholders.
     * Index-based code must allow for the header cards at the top.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Each holder keeps a secret together with the index it had, so reloadAfterPost can put it
     * back there.
     */
    public List<RemovedSecertDataHolder> removedSecrets = new ArrayList<>();
    public RecyclerView secretsList;
    public EndlessScrollListener2 secretAdapter;

    public SecretPresenter presenter;
    public d.l.b.g.r.a bottomSheet;
    public FeedCallbacks callback;
    public RelativeLayout bottomLayout;
    public Activity activity;
    public ScratchCardAdapter contactsHelper;
    public ArrayList<ContactVO> contacts;
    public ContactsResponseVO contactsResponse;
    public boolean hasTopNews, isVideoPlaying, isLoadingMore;
    public SecretFeedAdapter feedAdapter;
    public String filter;

    public ContactListAdapter cityAdapter;
    public View anchorView;
    public String currentSecretId;
    public boolean isLoading2;
    public CustomSwipeRefreshLayout swipeRefresh;
    public String[] filterOptions, hideTopicIds;
    public Dialog confirmDialog;
    public int lastMenuAction, cityCount, countryCount, minViewCount, countryId;
    public String blockedUserName;

    public RelativeLayout loadingLayout, contentLayout;
    public ProgressBar progressBar;
    public TextView headerText, countryCountText, cityCountText, emptyTextView, dateView;
    public PopupWindow popupWindow;
    public MyEdit commentInput;
    public int lastCursorPosition;
    public List<Integer> mentionStarts = new ArrayList<>();
    public List<TagUser> tagUsers = new ArrayList<>();
    public int selectedPosition2;
    public ToggleListener contactSyncer;
    public TopNewsHeadlinesVO topNews;
    public TrendingVideosVO trendingVideos;
    public String screenName;

    @Subscribe
    public void onEvent(ShareExternalEvent shareExternalEvent) {
        ShareSecretPO shareSecretPO = new ShareSecretPO();
        // selectedPosition2 must point at a Secret entry. Header cards at that index would fail
        // the cast.
        shareSecretPO.setSecret_id(((Secret) items.get(selectedPosition2)).getId());
        presenter.shareSecretToTopic(shareSecretPO);
    }

    public void reloadAfterPost() {
        // Each holder is put back at its saved index, in list order. Every index applies to the
        // list as already grown by the earlier inserts. For example, holders at 2 then 5 leave the
        // second secret at 5 of the enlarged list, so the order of removedSecrets matters.
        if (removedSecrets.size() > 0) {
            for (RemovedSecertDataHolder removedSecertDataHolder : removedSecrets) {
                Secret secret = removedSecertDataHolder.getSecret();
                int position = removedSecertDataHolder.getPosition();
                items.add(position, secret);
                feedAdapter.notifyItemInserted(position);
                refreshTopicsFor(secret.getId());
                String topicId = ((Topic) secret.getTopics().get(position)).getId();
                AppHelper.setTopicSelected(topicId, true);
            }
            // The adapter gets the whole list once, after all reinsertions are done.
            secretAdapter.setItems(items);

            if(items.size() == 0) {
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        FeedController.applyEmptyState(FeedController.this, 0, false);
                    }
                });

            } else {
                setEmptyState(View.GONE, false);
            }
        }
    }

    public interface FeedCallbacks {
        void handleArguments(Bundle args);

        void setRefreshing(boolean refreshing);

        void onRefreshRequested();

        void onItemSelected(ListItemData item);

        void onViewStateChanged(boolean isEmpty, boolean isLoading);

        void onDismissed();

        void onClosed();

        void onBackPressed();

        void hideLoading();
    }



    public interface TopicListener {
        void onTopicSelected(TopicDetail topic);
    }

    public final void showTracking2(SecretTrackingVO object) {

        minViewCount = object.getTracking().getTotalViewCount();
        cityCount = object.getTracking().getCityCount();
        countryCount = object.getTracking().getCountryCount();

        dateView.setText(formatViewCount(minViewCount));
        // Shows text of the form "<cities> in <countries>", built from the tracking counts.
        cityCountText.setText(formatCityCount(cityCount) + " in " + countryLabel(countryCount));

        headerText.setText(formatViewCount(minViewCount));
        emptyTextView.setText(formatCityCount(cityCount) + " in " + countryLabel(countryCount));

        bindSecretImages(object.getSecretImg());
        applyTracking(object);
    }



    @Override
    public void showGeneric(BaseVO object) {
        if (object != null) {
            AppHelper.showSnackbarIfNotEmpty(object.getMessage());
            // Only status 1 refreshes the selected item. The message is shown either way when it
            // is non-empty.
            if (object.getStatus() == 1) {
                feedAdapter.updateItemAt(items, selectedPosition2);
            }
        }
    }

    public final void submitHideSecret() {
        HideSecretPO hideSecretPO = new HideSecretPO();

        // lastMenuAction picks the hide mode. Each case fills the filter it uses and sends empty
        // arrays for the others, so earlier selections are not sent along. Any other action sends
        // the PO with nothing set.
        switch (lastMenuAction) {
            case R.id.hide_from_topic:
                filterOptions = new String[0];
                hideSecretPO.setTopic_id(hideTopicIds);
                hideSecretPO.setHide_secret_user(filterOptions);
                hideSecretPO.setSecret_id("");
                // hideTopicIds must be non-null here, because TextUtils.join throws on a null
                // array.
                AnalyticsTracker.trackHideStory("Hide Story", hideSecretPO.getSecret_id(), TextUtils.join(",", hideTopicIds));
                break;
            case R.id.hide:
                hideTopicIds = new String[0];
                filterOptions = new String[0];
                // String concatenation turns a null currentSecretId into the text "null", so it
                // must be set before choosing "hide".
                hideSecretPO.setSecret_id("" + currentSecretId);
                hideSecretPO.setTopic_id(hideTopicIds);
                hideSecretPO.setHide_secret_user(filterOptions);
                AnalyticsTracker.trackHideStory("Hide Story", currentSecretId + "", null);
                break;
            // Hides by the users held in filterOptions. The topic list is cleared, and the secret
            // id is sent as an empty string.
            case R.id.hide_from_contact:
                hideTopicIds = new String[0];
                hideSecretPO.setHide_secret_user(filterOptions);
                hideSecretPO.setTopic_id(hideTopicIds);
                hideSecretPO.setSecret_id("");


                break;
        }


        presenter.hideSecret(hideSecretPO);

    }

    /**
     * Top news sits right after the banner card when there is one, otherwise at the top.
     */
    public final void addTopNewsCard() {
        if (items == null) {
            return;
        }

        if (hasTopNewsCard()) {
            return;
        }

        // On an empty list, add appends at index 0.
        if (items.isEmpty()) {
            items.add(topNews);
        } else {
            if (hasBannerCard()) {
                items.add(1, topNews);
            } else {
                items.add(0, topNews);
            }
        }
    }

    public final void loadViewDetail(ViewDetail viewDetail) {

        ApiClients.executeRepository().sendViewDetail(new ApiCallback() {
            @Override
            public void onResponse(Object object) {

            }

            @Override
            public void onError(Object object) {

            }
        }, viewDetail);
    }


    /**
     * Header order is banner, then top news, then trending. Trending goes after whichever of the
     * first two exist. With both present it lands at 2, with one at 1, and with none at 0.
     */
    public final void addTrendingCard() {
        if (items == null) {
            return;
        }

        // Only one trending card is kept in the feed.
        if (hasTrendingCard()) {
            return;
        }

        if (items.isEmpty()) {
            items.add(trendingVideos);
        } else {
            if (hasBannerCard() && hasTopNewsCard()) {
                items.add(2, trendingVideos);
            } else if (hasBannerCard() && !hasTopNewsCard()) {
                items.add(1, trendingVideos);
            } else if (!hasBannerCard() && hasTopNewsCard()) {
                items.add(1, trendingVideos);
            } else {
                items.add(0, trendingVideos);
            }
        }
    }

    /**
     * Sends only the file name, not the full path. The stored user info must be present.
     */
    public final void updateProfileImage(String path) {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileImagePO imagePO = new ProfileImagePO();
        imagePO.setCountryCode(userInfo.getMobileCountryCode());
        imagePO.setMobile(userInfo.getMobile());
        imagePO.setProfileImage((new File(path)).getName());

        ApiClients.dynamicRepository(ApiClients.UPDATE_NAME_ACTION).uploadProfileImage(new ApiCallback() {
            @Override
            public void onResponse(Object object) {
                ProfileImageVO userVO = (ProfileImageVO) object;
                // Only status 1 updates the shown image. Other statuses and errors are ignored.
                if (userVO.getStatus() == 1) {
                    FeedController.showProfileImage(FeedController.this, userVO);
                }
            }

            @Override
            public void onError(Object object) {

            }
        }, imagePO);


    }


    /**
     * Swaps the pending upload placeholder for the posted secret. The first UpdateMediaStart is
     * removed, then the secret goes in just before the first Secret so header cards stay on top.
     * With no Secret left, it goes before the last entry, or at 0 when the list is empty. For
     * example, [banner, topNews] gives position 1.
     */
    public final void replaceMediaWithSecret(Secret secret) {
        if (items.size() > 0) {
            boolean b = false;

            String mediaPath = "";
            String previewMediaPath = "";

            // Take the pending upload placeholder out of the feed
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof UpdateMediaStart) {

                    UpdateMediaStart mediaStart = (UpdateMediaStart) items.get(i);
                    mediaPath = mediaStart.getmLocalMediaPath();
                    previewMediaPath = mediaStart.getmPreviewMediaPath();
                    items.remove(i);
                    break;
                }
            }

            int position = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Secret) {
                    b = true;
                    position = i;
                    break;
                }
            }

            // No Secret was found, so fall back to the slot before the last entry. When removing
            // the placeholder emptied the list, position stays 0.
            if (b == false) {
                if (items.size() > 0) {
                    position = items.size() - 1;
                }
            }

            secretsList.scrollToPosition(position);
            items.add(position, secret);

            // The local media copies are deleted only after the secret is in the list, and only
            // when the placeholder had a media path. The preview path is deleted together with it.
            if (mediaPath != null && !mediaPath.isEmpty()) {
                MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaPath);
                MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), previewMediaPath);
            }
        }
    }

    @Override
    public void onContactPicked(ContactVO contact) {
        String name = contact.getFirstName().toString();
        String userId = contact.getUserId();
        String str1 = this.commentInput.getText().toString();


        TagUser tagUser = new TagUser();
        tagUser.setId(userId);
        tagUser.setName(name);
        // The tag is recorded before the text is edited, so every picked contact is kept even if
        // the text replacement leaves no visible name.
        tagUsers.add(tagUser);


        // The text after the last "@" is the partial name, which is replaced by the picked name.
        // For example, "hi @jo" with "John" becomes "hi @John ". A lone "@" just gets the name
        // appended.
        if (str1.length() > 1) {
            // Replace the text typed after the last "@" with the picked name
            String query = str1.substring(str1.lastIndexOf("@"));
            if (query.length() > 1) {
                query = query.substring(1, query.length());
                int start = str1.indexOf(query);
                int length = query.length();
                StringBuilder stringBuilder = new StringBuilder(str1);
                stringBuilder = stringBuilder.replace(start, start + length, name);
                this.commentInput.setText("");
                this.commentInput.append(stringBuilder.toString() + " ");
            } else {
                this.commentInput.append(name + " ");
            }
            this.commentInput.setSelection(this.commentInput.length());
        } else {
            this.commentInput.append(name + " ");
        }
        // Records the index of the trailing space after the name. For "hi @John " (length 9), 8 is
        // stored in mentionStarts.
        lastCursorPosition = this.commentInput.getText().toString().length();
        mentionStarts.add(lastCursorPosition - 1);
    }


    public final void loadCommentResult(int targetPosition, String secretId) {
        final CommentResultPO commentResultPO = new CommentResultPO();
        commentResultPO.setSecretId(secretId);

        final ApiCallback callback = new CommentsCallback(this, secretId, targetPosition);

        ApiClients.commentRepository().getCommentResult(callback, commentResultPO);

    }

    public final void showBlockedDialog() {
        final Dialog dialog = new Dialog(h2());
        final LayoutInflater inflater = this.h2().getLayoutInflater();
        View viewObj = inflater.inflate(R.layout.block_confirm_dialog, null);
        TextView messageId = (TextView) viewObj.findViewById(R.id.message_id);
        messageId.setText(blockedUserName + " " + "is blocked");
        // The name is used once and cleared, so a later dialog does not reuse it.
        blockedUserName = null;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewObj);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        viewObj.setFocusable(true);
        viewObj.setFocusableInTouchMode(true);

        Button confirm = (Button) viewObj.findViewById(R.id.bt_done);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void showHiddenSecret(Secret secret) {
        // Collects the sharers that hide their contact, plus the creator when the creator hides
        // theirs. These become the contacts the secret can be hidden from.
        Secret existingSecret = findSecretById(secret.getId());

        if (existingSecret != null) {
            List<SharedBy> secretSharedBy = secret.getSharedBy();
            List<SharedBy> sharedByList = new ArrayList<>();

            for (SharedBy sharedBy : secretSharedBy) {
                if (sharedBy.getHideContact()){
                    sharedByList.add(sharedBy);
                }
            }

            CreatedBy createdBy = secret.getCreatedBy();

            if (createdBy != null && createdBy.isHide_contact()) {
                SharedBy createdBySharedBy = new SharedBy();
                createdBySharedBy.setId(createdBy.getId());
                createdBySharedBy.setFirstName(createdBy.getFirstName());
                createdBySharedBy.setLastName(createdBy.getLastName());
                createdBySharedBy.setProfileImage(createdBy.getProfileImage());
                createdBySharedBy.setFriendGroup(createdBy.getFriend_group());
                createdBySharedBy.setHideContact(createdBy.isHide_contact());

                sharedByList.add(createdBySharedBy);
            }

            existingSecret.setRemoveFromContactList(sharedByList);
            existingSecret.setHideContact(secret.getHideContact());
            existingSecret.setHideIdentity(secret.getHideIdentity());
            existingSecret.setHideTopic(secret.getHideTopic());

            items = items;
        }

        // When a contact or topic hide option is set, the choice dialog opens. Otherwise the
        // secret is hidden directly, as the plain "hide" action.
        if (secret.getHideContact() || secret.getHideTopic()) {
            showHideSecretDialog(anchorView, existingSecret);
        } else {
            hideSecret(R.id.hide, existingSecret, anchorView);
        }
    }



    public void openNewsHeadlines(final int topicId, final int storyId) {
        if (AppHelper.checkNetworkConnected(true)) {
            // The headlines screen starts from its first item.
            NewsPrefs.setNewsShowPosition(0);
            List<Language> languages = SagoonApplication.getInstance().getPreferenceHelper().getLanguages();
            StringBuilder buffer = new StringBuilder("");
            // Builds a comma-separated list of followed languages and drops the trailing comma.
            // Following "en" and "hi" gives "en,hi".
            if (languages != null && languages.size() > 0) {
                for (Language language : languages) {
                    if (language.isFollowing()) {
                        buffer.append(language.getLanguage()).append(",");
                    }
                }

                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
            String userLanguage = buffer.toString();


            LanguageSelectOptionPO languageSelectOptionPO = new LanguageSelectOptionPO();
            languageSelectOptionPO.setId(String.valueOf(topicId));
            languageSelectOptionPO.setTopic_id(String.valueOf(storyId));
            // The language is set only when at least one language is followed.
            if (userLanguage != null && !userLanguage.isEmpty()) {
                languageSelectOptionPO.setLanguage(userLanguage);
            }


            ApiClients.mainRepositoryFactory().getTopNewsHeadlines(new ApiCallback() {
                @Override
                public void onResponse(Object object) {
                    if (object instanceof TopNewsHeadlinesVO) {
                        TopNewsHeadlinesVO topNewsHeadlinesVO = (TopNewsHeadlinesVO) object;
                        // The screen opens only for a non-empty response. Errors are only logged.
                        if (topNewsHeadlinesVO != null && topNewsHeadlinesVO.getHeadlines().size() > 0) {
                            LogUtils.info("Video response news: " + topNewsHeadlinesVO.getHeadlines().size());
                            topNewsHeadlinesVO.setCountryId(FeedController.getCommentTotal(FeedController.this));
                            Bundle bundle = new Bundle();
                            bundle.putString("Entry", "NEWS_HEADLINES");
                            bundle.putSerializable("TOPNEWSHEADLINESVO", topNewsHeadlinesVO);
                            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOP_NEWS_HEADLINES, bundle, false);
                        }
                    }
                }

                @Override
                public void onError(Object object) {
                    LogUtils.info("Video response: error");
                }
            }, languageSelectOptionPO);
        }
    }


    /**
     * Delete is offered only to the owner and hide only to others; share is always offered. Abuse
     * is shown only when the creator hides their contact, and then only to non-owners.
     */
    public final void showSecretMenu(boolean ownerIsCurrentUser) {

        bottomSheet = DialogUtils.createBottomSheet(activity);

        TextView deleteView = (TextView) bottomSheet.findViewById(R.id.tv_delete_secret);
        deleteView.setVisibility(ownerIsCurrentUser ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(this);
        TextView shareView = (TextView) bottomSheet.findViewById(R.id.tv_share_story);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);
        TextView hideView = (TextView) bottomSheet.findViewById(R.id.tv_hide);
        hideView.setVisibility(ownerIsCurrentUser ? View.GONE : View.VISIBLE);
        hideView.setOnClickListener(this);

        // selectedPosition2 must index a Secret, and its creator must be non-null, for this cast
        // and check to hold.
        Secret secret = (Secret) items.get(selectedPosition2);
        if (secret != null && secret.getCreatedBy().isHide_contact()) {
            TextView abuseView = (TextView) bottomSheet.findViewById(R.id.tv_abuse);
            abuseView.setVisibility(ownerIsCurrentUser ? View.GONE : View.VISIBLE);
            abuseView.setOnClickListener(this);
        }

        bottomSheet.show();
    }

    @Override
    public void onResult(Object object) {

        // Only contacts not yet in the app become suggestions. The shown list is capped at 9 plus
        // an end marker, so 15 such contacts give 10 entries.
        contacts = (ArrayList<ContactVO>) object;

        if (contacts != null && contacts.size() > 0) {
            ArrayList<ContactVO> clones = new ArrayList<>();
            List<ContactVO> dataObject = clones;

            for (ContactVO contactVO : contacts) {
                if (contactVO.getInSagoon() == false) {
                    clones.add(contactVO);
                }
            }

            if (clones.size() > 0) {
                // The clone is taken before the marker is appended, so the full non-app list never
                // holds the marker.
                ArrayList<ContactVO> data = (ArrayList<ContactVO>) clones.clone();
                // This shuffles the complete contact list, which is then shared through
                // ContactRoomTasks.contacts.
                Collections.shuffle(contacts);

                if (clones.size() > 9) {
                    dataObject = clones.subList(0, 9);
                }

                // Trailing entry of type 1 marks the end of the suggestion list
                ContactVO contactVO = new ContactVO();
                contactVO.setType(1);
                dataObject.add(contactVO);
                contactsResponse = new ContactsResponseVO();
                contactsResponse.setDataObject(dataObject);
                contactsResponse.setNonSagoonList(data);
                ContactRoomTasks.contacts = contacts;
            }
        }
    }


    public void openTrendingVideo(final int mediaId) {
        if (AppHelper.checkNetworkConnected(true)) {
            BasePO basePO = new BasePO();
            RelatedVideoPO relatedVideoPO = new RelatedVideoPO();
            relatedVideoPO.setToken(basePO.getToken());
            relatedVideoPO.setMediaId(String.valueOf(mediaId));


            ApiClients.mainRepositoryFactory().getRelatedVideos(new ApiCallback() {
                @Override
                public void onResponse(Object object) {
                    if (object instanceof TrendingVideosVO) {
                        TrendingVideosVO trendingVideosVO = (TrendingVideosVO) object;
                        // The trending screen opens only when videos came back, starting at the
                        // first one.
                        if (trendingVideosVO != null && trendingVideosVO.getMedia().size() > 0) {
                            LogUtils.info("Video response: " + trendingVideosVO.getMedia().size());
                            trendingVideosVO.setSelectedPosition(0);
                            trendingVideosVO.setCountryId(FeedController.getCommentTotal(FeedController.this));
                            Media media = (Media) trendingVideosVO.getMedia().get(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("Entry", "TRENDING");
                            bundle.putSerializable("TRENDINGVIDEOSVO", trendingVideosVO);
                            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, bundle, false);
                        }
                    }
                }

                @Override
                public void onError(Object object) {
                    LogUtils.info("Video response: error");
                }
            }, relatedVideoPO);
        }
    }

    /**
     * The delete request goes out only from OK. Both buttons dismiss the dialog first.
     */
    public final void deleteSecret(final String storyId) {
        LayoutInflater inflater = N2();
        View viewObj = inflater.inflate(R.layout.popup_common, null);

        confirmDialog = DialogUtils.showMessageDialog(activity, c3(R.string.confirm_delete_secret), viewObj);

        Button confrim = (Button) viewObj.findViewById(R.id.bt_ok);
        confrim.setText(c3(R.string.ok));

        Button cancelBtn = (Button) viewObj.findViewById(R.id.bt_cancel);
        cancelBtn.setText(c3(R.string.cancel));

        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FeedController.getShareDialog(FeedController.this).dismiss();

                DeleteSecretPO deleteSecretPO = new DeleteSecretPO();
                deleteSecretPO.setStory_id(storyId);
                FeedController.this.presenter.deleteSecret(deleteSecretPO);
                AnalyticsTracker.trackStoryDelete("Story Delete", "" + storyId, "Secret Listing Screen");
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedController.getShareDialog(FeedController.this).dismiss();
            }
        });
    }


    /**
     * Does nothing offline. A fetched banner is cached first; on either result the feed is
     * reloaded, so it still loads when the banner request fails.
     */
    public final void loadDashboardBanner() {
        if (AppHelper.checkNetworkConnected(true)) {

            BasePO basePO = new BasePO();

            ApiClients.mainRepositoryFactory().getDashboardBanner(new ApiCallback() {
                @Override
                public void onResponse(Object object) {
                    if (object instanceof DashboardBannerVO) {
                        FeedController.setBannerVo(FeedController.this, (DashboardBannerVO) object);
                        SagoonApplication.getInstance().getPreferenceHelper().saveDashboardBanner(FeedController.getBannerVo(FeedController.this));
                        FeedController.updateAccessState(FeedController.this, false, true);
                        FeedController.reloadData(FeedController.this);
                        FeedController.refreshData(FeedController.this);
                    }
                }

                @Override
                public void onError(Object object) {
                    FeedController.updateAccessState(FeedController.this, false, true);
                    FeedController.reloadData(FeedController.this);
                    FeedController.refreshData(FeedController.this);
                }
            }, new BasePO());
        }
    }


    public final void showErrorDialog(String str) {
        DialogUtils.showCancelableDialog(h2(),
                "", str,
                c3(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // After OK, the popup is closed or the screen finished, so the error ends
                        // the current flow.
                        dismissPopupOrFinish(h2());
                    }
                }, false,
                false);
    }

    public final void setupRecycler() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // The adapter starts empty and takes the display width in pixels for sizing items.
        feedAdapter = new SecretFeedAdapter(new ArrayList<Object>(), itemListener, this, activity,
                profileId, callback, hasTopNews, countryId, screenName, filter, lastQuery, width, isVideoPlaying, isLoadingMore, createHeaderView());

        secretsList.buildDrawingCache(false);
        // The list re-measures itself when its contents change, since card heights vary.
        secretsList.setHasFixedSize(false);
        secretsList.setAdapter(feedAdapter);
    }

}
