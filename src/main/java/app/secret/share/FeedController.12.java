package app.secret.share;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.compose.UpdateMediaUpload;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.LikeDislikeVO;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.TopicDetail;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.model.vo.secrets.RemovedSecertDataHolder;

import org.greenrobot.eventbus.Subscribe;

import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.ui.message.MessageInputFragment;
import app.events.BaseModel;
import app.events.CommentDeletedEvent;
import app.events.CommentWithText;
import app.events.CounterBean;
import app.events.FeedBean;
import app.events.ImageInfo;
import app.events.ItemsViewPair;
import app.events.LabelHolder;
import app.events.ListBean;
import app.events.ListItemData;
import app.events.PositionedComment;
import app.events.ProfileBean;
import app.events.ProfileImageEvent;
import app.events.SessionBean;
import app.events.StatusBean;
import app.events.StringArrayViewHolder;
import app.events.StringPair;
import app.events.TagBean;
import app.events.TextHolder;
import app.events.TextViewHolder;
import app.contacts.sync.ContactSyncView;
import app.contacts.sync2.ContactSync;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.contacts.listener.ContactSelectionCallback;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.profile.view.ProfileView;
import app.secret.feed.SecretFeedAdapter;
import app.storage2.MediaDeleter;
import app.presenter.ParentPresenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feed screen for stories. Almost every change arrives as an EventBus event. Each handler changes
 * the shared items list, then hands that list to feedAdapter. Many of the callback methods
 * required by the implemented interfaces are deliberately left empty.
 */
public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter, OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {
    public RecyclerView secretsList;
    public RecyclerView commentsRecyclerView;
    public TextView headerText, cityCountText;
    public Button loadMoreButton;

    public LinearLayout contentLayout2;
    public RelativeLayout contentLayout;
    /**
     * This is the single list behind the feed rows. It can mix Secret cards, Banner rows, one
     * UpdateMediaStart upload placeholder and other row types, so every lookup below checks the
     * type with instanceof.
     */
    public List<Object> items = new ArrayList<>();

    public boolean isLoading2;
    public Button actionButton;

    public TextView emptyTextView;

    public MyEdit commentInput;

    public String currentSecretId;
    public String removedSecretId;

    public boolean hasMoreItems;
    public int scrollOffset;
    public SecretFeedAdapter feedAdapter;
    public Activity activity;
    public MediaUploadCallback listener;
    public ProgressBar commentProgress;

    public List<RemovedSecertDataHolder> removedSecrets = new ArrayList<>();
    public OpenSecretInfo openSecretInfo2 = new OpenSecretInfo();

    public String screenName;

    public MyProfileInfoVO profileInfo;
    public int selectedPosition2;

    public SecretPresenter presenter;

    public int contactStartIndex;
    public String[] filterOptions, hideTopicIds;
    public int topicId;

    public int countryId;
    public HashMap<String, Boolean> itemSelections;

    public HashMap<String, Boolean> expandedStates;

    public FeedCallbacks callback;


    public ContactsResponseVO contactsResponse;
    public RecyclerView secretGiftsRecycler;

    public TextView commentHint;
    public ScratchCardAdapter contactsHelper;
    public CountryCityAdapter locationHelper;
    public ContactSyncView accessController;
    public ImageView avatarImage;
    public CardView infoCard;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stories;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public void showErrorMessage(String error) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {

    }

    @Override
    public void onSyncUploaded(SyncUploadResModel syncUploadResModel){

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO updateCoinsVisibilityVO){

    }

    @Override
    public void onProfileImageUpdated(String url,String new_image_url, String profile_image_name){

    }

    @Override
    public void onContactsLoaded(List<ContactVO> responseVOS){

    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO myProfileInfoVO){

    }

    /**
     * Drives the pending-upload row through its lifecycle by status code. The handler does nothing
     * unless both activity and listener are set. The work is posted to the UI thread because it
     * changes items and the adapter. Any exception inside is logged to Crashlytics and not
     * rethrown, so a failed step leaves the list as it was at that point.
     */
    @Subscribe
    public void onEvent(UpdateMediaUpload upload) {
        if (activity != null && listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        int status = upload.getStatus();
                        upload.getStatusMsg();
                        switch (status) {
                            case 1:
                                listener.onUploadProgress(upload);
                                // The placeholder goes where the previous one was, else before the first secret, else before the last item
                                int startPos = -1;
                                boolean foundCard = false;
                                // With an empty list startPos stays -1 and no placeholder is
                                // shown. Example: [Header, Banner, Secret, Secret] with no
                                // placeholder gives startPos 2. [Header, Footer] has no Secret, so
                                // startPos is 1, just before the last row.
                                if (items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof UpdateMediaStart) {
                                            startPos = i;
                                            // The old placeholder is removed before a new one is
                                            // inserted at the same index, so the list never holds
                                            // more than one UpdateMediaStart.
                                            items.remove(i);
                                            break;
                                        }
                                    }
                                    if (startPos == -1) {
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof Secret) {
                                                foundCard = true;
                                                startPos = i;
                                                break;
                                            }
                                        }
                                        if (!foundCard) {
                                            startPos = items.size() - 1;
                                        }
                                    }
                                }

                                if (startPos != -1) {
                                    UpdateMediaStart startData = new UpdateMediaStart();
                                    startData.setmIsVideo(upload.getMediaModel().mediaType.equals(MediaModel.MEDIA_VIDEO));
                                    startData.setTextMessage(upload.getMediaModel().textMessage);
                                    startData.setmLocalMediaPath(upload.getMediaModel().mFinalUri.getPath());
                                    // Without a thumbnail file, the preview uses the final media
                                    // path itself.
                                    if (upload.getMediaModel().mThumbFile != null) {
                                        startData.setmPreviewMediaPath(upload.getMediaModel().mThumbFile.getPath());
                                    } else {
                                        startData.setmPreviewMediaPath(upload.getMediaModel().mFinalUri.getPath());
                                    }
                                    items.add(startPos, startData);
                                    feedAdapter.setItems(items);
                                    secretsList.scrollToPosition(startPos);
                                }
                                break;
                            // Statuses 4 and 9 only forward progress and leave the list untouched.
                            case 4:
                                listener.onUploadProgress(upload);
                                break;
                            case 9:
                                listener.onUploadProgress(upload);
                                break;
                            // Only text-only posts pass the upload object through with the state
                            // flag. Every other post type reports false with no upload.
                            case 11:
                                if (upload.getMediaModel().postType == MediaModel.TEXT_ONLY) {
                                    if (upload.isShow_msg() && upload.getStatus() == 0) {
                                        listener.onUploadState(true, upload);
                                    } else {
                                        listener.onUploadState(false, upload);
                                    }
                                } else {
                                    listener.onUploadState(false, null);
                                }

                                break;
                            // Upload finished. The placeholder is dropped and its local and
                            // preview files are deleted. The posted secret then goes before the
                            // first existing Secret, or before the last row if there is none. If
                            // the list is empty it is appended.
                            case 5:
                                listener.onUploadState(false, null);
                                // If no placeholder is found, position stays 0. Row 0 is then
                                // checked and removed only if it is itself an UpdateMediaStart.
                                int position = 0;
                                if (items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof UpdateMediaStart) {
                                            position = i;
                                            break;
                                        }
                                    }

                                    boolean foundcard = false;
                                    if (items.get(1) instanceof Banner) {
                                        if (items.get(position) instanceof UpdateMediaStart) {
                                            UpdateMediaStart mediaStart = (UpdateMediaStart) FeedController.this.items.get(position);
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmLocalMediaPath());
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmPreviewMediaPath());
                                            items.remove(position);
                                        }
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof Secret) {
                                                foundcard = true;
                                                position = i;

                                                // Inserting at the first Secret's index puts the new
                                                // post ahead of all older secrets. position now
                                                // points at it, so highlightItem marks the new card.
                                                items.add(position, upload.getmSecret());
                                                List<Secret> secretList = new ArrayList<>();
                                                secretList.add(upload.getmSecret());
                                                sortSecrets(secretList, "FIFO");

                                                break;
                                            }
                                        }
                                        if (!foundcard) {
                                            // Without any Secret the post goes before the last
                                            // row, and the highlight falls back to row 0.
                                            items.add(items.size() - 1, upload.getmSecret());
                                            position = 0;
                                        }
                                    } else {
                                        if (items.get(position) instanceof UpdateMediaStart) {
                                            UpdateMediaStart mediaStart = (UpdateMediaStart) FeedController.this.items.get(position);
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmLocalMediaPath());
                                            MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), mediaStart.getmPreviewMediaPath());
                                            items.remove(position);
                                        }

                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof Secret) {
                                                foundcard = true;
                                                position = i;

                                                items.add(position, upload.getmSecret());
                                                List<Secret> secretList = new ArrayList<>();
                                                secretList.add(upload.getmSecret());
                                                sortSecrets(secretList, "FIFO");

                                                break;
                                            }
                                        }
                                        if (!foundcard) {
                                            items.add(items.size() - 1, upload.getmSecret());
                                            position = 0;
                                        }
                                    }
                                } else {
                                    items.add(upload.getmSecret());
                                }
                                boolean applyBackgroundColor = false;
                                String backgroundThumbName = "";
                                // A gradient background switches the adapter to colour mode. It
                                // passes only the thumbnail's file name, for example
                                // "dir/thumb.png" becomes "thumb.png". A thumbnail with no "/" is
                                // passed whole, because lastIndexOf returns -1.
                                if (upload.getmSecret().getColorCodes().getGradientColor1() != null) {
                                    applyBackgroundColor = true;
                                    backgroundThumbName = upload.getmSecret().getThumbnail();
                                    backgroundThumbName = backgroundThumbName.substring(backgroundThumbName.lastIndexOf("/") + 1);
                                }

                                feedAdapter.setFilteredItems(items, applyBackgroundColor, backgroundThumbName);

                                if (items.size() > 0) {
                                    applyCount(8, false);
                                } else {
                                    applyCount(0, false);
                                }

                                highlightItem(position);
                                // The state is reported only after the list and adapter already
                                // show the new post.
                                listener.onUploadState(false, upload);
                                onUploadFinished(upload);
                                break;
                            // Status 12 removes the placeholder row without deleting its media
                            // files.
                            case 12:
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i) instanceof UpdateMediaStart) {
                                        items.remove(i);
                                        break;
                                    }
                                }
                                feedAdapter.setItems(items);
                                break;
                            // Any other status is treated as a failure. The pending secret is
                            // removed by its unique id and the status message is reported.
                            default:
                                removeSecretByUniqueId(upload.getSecretCreatedDataUniqueId());
                                listener.onUploadError(upload.getStatusMsg());
                                break;
                        }
                    }catch (Exception ex){
                        SagoonApplication.getInstance().getCrashlytics().log(ex.getMessage());
                    }
                }
            });
        }
    }


    @Subscribe
    public void onEvent(ProfileImageEvent imageEvent) {
        if (imageEvent != null) {
            imageEvent.getImagePath();
            throw null;
        }
    }

    /**
     * Reloads only on the "my_profile" and "stories_listing" screens. Other screen names ignore
     * this event.
     */
    @Subscribe
    public void onEvent(CounterBean counterBean) {
        if (screenName != null && screenName.equals("my_profile")) {
            loadMyProfileStories(false);
        } else if (screenName != null && screenName.equals("stories_listing")) {
            openSecretInfo2.setSecretId("");
            loadFeedSecrets(false, true);
        }
    }

    /**
     * The secret is looked up by the id carried in getText, but the row refreshed is
     * selectedPosition2. The bounds check covers that index, not the found secret's.
     */
    @Subscribe
    public void onEvent(PositionedComment positionedComment) {
        if (positionedComment != null) {
            if (positionedComment.getComment() != null) {
                if (selectedPosition2 < items.size()) {
                    Secret secret = findSecretById(positionedComment.getText());
                    if (secret != null) {
                        // Appends to the end of the existing comments and raises the count by one.
                        secret.getComments().add(secret.getComments().size(), positionedComment.getComment());
                        secret.setCommentCount(secret.getCommentCount() + 1);
                        feedAdapter.updateItemAt(items, selectedPosition2);
                    }
                }
            }
        }
    }

    /**
     * Requires selectedPosition2 to be a valid index into items. Rows that are not a Secret are
     * ignored.
     */
    @Subscribe
    public void onEvent(FeedBean feedBean) {
        if (items.get(selectedPosition2) instanceof Secret) {
            Secret secret = (Secret) items.get(selectedPosition2);
            if (secret != null) {
                secret.setSharedCount(secret.getSharedCount() + 1);
                feedAdapter.updateItemAt(items, selectedPosition2);
            }
        }
    }

    @Subscribe
    public void onEvent(BaseModel baseModel) {
        if (ContactSync.isUploadStarted()) {
            showNoContactsSheet();
        } else if (ContactSync.isContactImported()) {
            accessController.startSync(false);
            showNoContactsSheet();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isfromdashboard", true);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ACCESS_MY_CONTACT, bundle, false);
        }
    }

    /**
     * Requires the row at selectedPosition2 to be a Secret. Any other row type fails the cast.
     */
    @Subscribe
    public void onEvent(ProfileBean profileBean) {
        ShareSecretPO po = new ShareSecretPO();
        po.setSecret_id(((Secret) items.get(selectedPosition2)).getId());
        presenter.shareSecretToTopic(po);
    }

    /**
     * Requires profileInfo to be loaded. Only row 0 is refreshed after the user's image fields
     * change.
     */
    @Subscribe
    public void onEvent(ImageInfo imageInfo) {
        profileInfo.getUser().setProfileImage(imageInfo.getImageUrl());
        profileInfo.getUser().setLocalpath(imageInfo.getLocalPath());
        profileInfo.getUser().setDefaultImage(imageInfo.isDefaultImage() ? 1 : 0);
        feedAdapter.notifyItem(0);
        this.updateProfileImage(imageInfo.getImageUrl());
    }

    /**
     * isLoading2 is set before the reload so it is already true while the request runs. The action
     * depends on screenName. "story_details" reads the id from the "secretid" argument, and
     * unknown screens reload nothing.
     */
    @Subscribe
    public void onEvent(SessionBean sessionBean) {
        openSecretInfo2.setSecretId("");
        isLoading2 = true;
        if (screenName != null && screenName.equals("stories_listing")) {
            loadFeedSecrets(false, false);
            resetPagination();
            notifyStoriesChanged();
        } else if (screenName != null && screenName.equals("topic_details_screen")) {
            loadTopicDetails(topicId, false);
        } else if (screenName != null && screenName.equals("story_details")) {
            loadSecretById(getArguments().getString("secretid"), false);
        } else if (screenName != null && screenName.equals("global_stories")) {
            loadGlobalStories(countryId, false);
        }
    }

    /**
     * hasMoreItems is set in every case. The secret is fetched only when it is not already in the
     * list.
     */
    @Subscribe
    public void onEvent(LabelHolder labelHolder) {
        currentSecretId = labelHolder.getSecretId();
        hasMoreItems = true;
        if (!containsSecret(currentSecretId)) {
            loadSecretById(currentSecretId, false);
        }
    }

    /**
     * "Others" is matched ignoring case. It needs getFirst to be a whole number, otherwise
     * parseInt throws. That path keeps the current list. Every other value clears the list and
     * reloads.
     */
    @Subscribe
    public void onEvent(StringPair stringPair) {
        if (stringPair.getSecond() != null) {
            if (stringPair.getSecond().equalsIgnoreCase("Others")) {
                loadCategoryStories(Integer.parseInt(stringPair.getFirst()));
                return;
            }
        }
        openSecretInfo2.setSecretId("");
        items.clear();
        loadOthersStories(false, false);
    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {
        openSecretInfo2.setSecretId("");
        items.clear();
        loadOthersStories(false, true);
    }

    @Subscribe
    public void onEvent(ListBean listBean) {
        openSecretInfo2.setSecretId("");
        items.clear();
        loadMyProfileStories(false);
    }

    /**
     * Replaces the secret's comment list with just this comment. The comment count is not changed.
     */
    @Subscribe
    public void onEvent(CommentWithText comment) {
        if (comment != null) {
            if (comment.getComment() != null) {
                if (selectedPosition2 < items.size()) {
                    Secret secret = findSecretById(comment.getText());
                    if (secret != null) {
                        ArrayList<NewComment> mComments = new ArrayList<>();
                        mComments.add(comment.getComment());
                        secret.setComments(mComments);
                        feedAdapter.updateItemAt(items, selectedPosition2);
                    }
                }
            }
        }
    }


    /**
     * The secret ends up with only the event's comment, or no comments if that is null, and its
     * count drops by one with no lower bound.
     */
    @Subscribe
    public void onEvent(CommentDeletedEvent comment) {
        if (comment != null) {
            if (selectedPosition2 < items.size()) {
                Secret secret = findSecretById(comment.getText());
                if(secret !=null) {
                    List<NewComment> comments = secret.getComments();
                    comments.add(comments.size(), comment.getComment());
                    ArrayList<NewComment> mComments = new ArrayList<>();
                    if(comment.getComment() != null) {
                        mComments.add(comment.getComment());
                    }
                    secret.setComments(mComments);
                    secret.setCommentCount(secret.getCommentCount() - 1);
                    feedAdapter.updateItemAt(items, selectedPosition2);
                }
            }
        }
    }

    @Override
    public void showLikeDislike(LikeDislikeVO likeDislikeVO) {

    }


    @Subscribe
    public void onEvent(StatusBean status) {
        loadMoreButton.setVisibility(View.GONE);
    }

    /**
     * The removed list is cleared first, so only the latest removal is held. The secret is
     * recorded with its position before it is taken out of the list.
     */
    @Subscribe
    public void onEvent(TextViewHolder textViewHolder) {
        removedSecrets.clear();
        Secret secret = findSecretById(textViewHolder.getText());
        if (secret != null) {
            removedSecretId = secret.getId();
            addRemovedSecret(secret, selectedPosition2);
            removeSecretItem(secret, selectedPosition2);
        }

    }

    /**
     * The hidden topic ids replace any earlier ones and clear the record of removed secrets.
     */
    @Subscribe
    public void onEvent(ItemsViewPair pair) {
        removedSecrets.clear();
        hideTopicIds = pair.getItems();
        applyFilterIds(pair.getItems());
    }

    /**
     * The keyword filter replaces any earlier one and clears the record of removed secrets.
     */
    @Subscribe
    public void onEvent(StringArrayViewHolder holder) {
        removedSecrets.clear();
        filterOptions = holder.getItems();
        applyKeywordFilter(holder.getItems());
    }

    @Subscribe
    public void onEvent(TagBean tagBean) {
        reloadAfterPost();
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onRequestFailed(String message) {

    }

    /**
     * One inflated view is built once and reused for every marker. setElevation exists only from
     * Lollipop, so older devices skip it.
     */
    public class MapInfoAdapter implements GoogleMap.InfoWindowAdapter {

        public View infoView;

        public MapInfoAdapter() {
            infoView = getLayoutInflater().inflate(R.layout.secret_details_on_map_marker, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infoView.setElevation(20);
            }
        }

        /**
         * Fills the shared view for this marker and returns it.
         */
        @Override
        public View a(Marker marker) {
            fillInfoWindow(marker, infoView);
            return infoView;
        }

        /**
         * Always returns null.
         */
        @Override
        public View b(Marker marker) {
            return null;
        }

        /**
         * Countries are checked first, then each country's cities. A country match stops the whole
         * search. A city match only ends that country's city loop, so a later country whose own
         * marker matches still wins, because region counts take priority. If nothing matches, the
         * view keeps the previous marker's numbers.
         */
        public final void fillInfoWindow(Marker marker, View view) {
            ViewedCountry selectedRegion = null;
            City selectedSubRegion = null;
            if (getTrackingInfo() != null && getTrackingInfo().getTracking() != null) {
                List<ViewedCountry> availableRegions = flattenCountries(getTrackingInfo().getTracking().getViewedCountries());
                if (availableRegions != null) {
                    for (ViewedCountry country : availableRegions) {
                        if (country == null) continue;
                        if (marker.equals(country.getMarker())) {
                            selectedRegion = country;
                            break;
                        }
                        if (country.getCities() != null) {
                            for (City city : country.getCities()) {
                                if (city == null) continue;
                                if (marker.equals(city.getMarker())) {
                                    selectedSubRegion = city;
                                    break;
                                }
                            }
                        }
                    }
                }

            }
            if (selectedSubRegion != null || selectedRegion != null) {
                int likes = selectedRegion == null ? selectedSubRegion.getLikeCount() : selectedRegion.getLikeCount();
                int dislike = selectedRegion == null ? selectedSubRegion.getDislikeCount() : selectedRegion.getDislikeCount();
                int shared = selectedRegion == null ? selectedSubRegion.getSharedCount() : selectedRegion.getSharedCount();
                TextView likeLabel, dislikeLabel, sharedLabel;

                likeLabel = view.findViewById(R.id.like_count);
                dislikeLabel = view.findViewById(R.id.dislike_count);
                sharedLabel = view.findViewById(R.id.reshare_count);
                // The "" + prefix turns each int into text. Without it, setText(int) would treat
                // the number as a string resource id.
                likeLabel.setText("" + likes);
                dislikeLabel.setText("" + dislike);
                sharedLabel.setText("" + shared);
            }

        }
    }

    public interface FeedCallbacks {
        void onViewStateChanged(boolean isClosed, boolean touchOutside);

        void handleArguments(Bundle data);

        void onItemSelected(ListItemData data);

        void onDismissed();

        void onRefreshRequested();

        void setRefreshing(boolean refreshing);

        void hideLoading();

        void onClosed();

        void onBackPressed();
    }

    public interface TopicListener {
        void onTopicSelected(TopicDetail chip);
    }
}
