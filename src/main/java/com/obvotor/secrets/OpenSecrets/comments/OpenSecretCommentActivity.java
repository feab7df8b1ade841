/*
 * Shows the comment thread of one story and lets the user post, edit and delete comments, with
 * @-mentions of contacts. The intent bundle supplies the story id and a first comment list, and
 * the presenter then loads the full list into onCommentResult, which drops comments this user may
 * not see. postComment shows a local pending copy until onCommentPosted swaps it for the server's
 * comment or removes it. Mentions depend on commentWatcher, onContactPicked and the parallel
 * taggedUsers and tagPositions lists, while onResult builds the contacts that suggestions are
 * drawn from. Deletes and new posts are announced on the EventBus with the story id and
 * comingFrom.
 */
package com.obvotor.secrets.OpenSecrets.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.DeleteCommentPO;
import com.obvotor.model.po.NewCommentPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.NewCommentsVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TaggedUserInfo;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.events.CommentDeletedEvent;
import app.events.PositionedComment;
import app.comment.presenter.CommentActions;
import app.comment.presenter.CommentPresenter;
import app.comment.presenter.CommentView;
import app.secret.feed.CommentAdapter;
import app.secret.feed.ContactListAdapter;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.logging.ErrorReporter;
import app.logging2.LogUtils;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.callback.ApiCallback;
import app.secret.action.CommentStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenSecretCommentActivity extends BaseActivity implements CommentView,
        View.OnClickListener, CommentActions, ContactResultListener, ContactSelectionCallback {
    /**
     * These three values are never read in this class. comingFrom holds whatever int the intent
     * carried and is passed on unchanged in the posted events.
     */
    public static int COMING_FROM_TYPE_1 = 1;
    public static int COMING_FROM_TYPE_2 = 2;
    public static int COMING_FROM_TYPE_3 = 3;

    public RecyclerView commentList;
    public List<NewComment> comments = new ArrayList<>();
    public boolean hideIdentity;
    public CommentPresenter commentPresenter;
    public String secretId;
    /**
     * Set from the bundle. getInt returns 0 when the key is missing, and 0 turns off the "comment
     * deleted" check in onCommentResult.
     */
    public int commentId;
    /**
     * Set before the delete request is sent and read when its callback runs. The removal therefore
     * targets whatever list position this holds at that moment.
     */
    public int deletePosition;
    /**
     * Remembers which row was sent to the edit screen, so onActivityResult can replace that same
     * position.
     */
    public int editPosition;
    public String thumbnail;
    public LinearLayoutManager layoutManager;
    public CommentAdapter commentAdapter;
    public LinearLayout parentLayout;
    public MyEdit commentEdit;
    public TextView sendButton;
    public ImageView eyeIcon;
    public TextView unknownLabel;
    public boolean keyboardOpen;
    public RelativeLayout parentControl;
    public NewComment lastComment;
    /**
     * Points to the optimistic local comment from the latest postComment call. onCommentPosted
     * removes it by identity.
     */
    public NewComment pendingComment;
    public List<ContactVO> contactList = new ArrayList<>();
    public List<TagUser> taggedUsers = new ArrayList<>();
    public ContactListAdapter contactSuggestionAdapter;
    public boolean mentionActive;

    public RecyclerView contactRecycler;
    /**
     * Length of the text just after the last contact was inserted. The watcher uses it only to
     * notice that the text has shrunk below that point.
     */
    public int mentionStart;
    public int comingFrom;
    /**
     * Runs parallel to taggedUsers. Entry i holds the index of the space added after the i-th
     * inserted name, and both lists are appended and trimmed together.
     */
    public List<Integer> tagPositions = new ArrayList<>();
    public Secret secret;

    /**
     * Must run before initViews, because initViews ends with fetchComments, which calls
     * commentPresenter.
     */
    public final void initPresenter() {
        ApiRequests commentRepository = ApiClients.commentRepository();
        commentPresenter = new CommentPresenter(commentRepository, this);
    }

    public final void initViews() {
        setContentView(R.layout.actvity_secret_comment);
        setupToolbar(getString(R.string.title_action_bar_opensecret_comments), false)
                .findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        commentList = findViewById(R.id.comment_list);
        // Must come before the adapter is built, since it replaces comments with the stored list
        // and fills secretId, which fetchComments needs.
        readIntentExtras();
        layoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(layoutManager);
        // The adapter is given the list object that exists now. Later reassignments of comments
        // reach it only through refreshCommentList.
        commentAdapter = new CommentAdapter(this, this, comments);
        commentList.setAdapter(commentAdapter);
        scrollToLatestComment();
        parentLayout = findViewById(R.id.parent_layout);
        // Tapping the empty background closes any open per-comment options menu in the adapter.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentAdapter.closeOptions();
            }
        });
        commentEdit = findViewById(R.id.et_write_a_comment);
        sendButton = findViewById(R.id.tv_send_message);
        eyeIcon = findViewById(R.id.iv_eye);
        unknownLabel = findViewById(R.id.tv_comment_as_unknown);
        parentControl = findViewById(R.id.parent_control_id);
        sendButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        // Puts the cursor at the end of any text already in the field before the watcher is
        // attached, so this setup does not trigger mention handling.
        commentEdit.setSelection(commentEdit.getText().length());
        commentEdit.addTextChangedListener(commentWatcher);


        if (keyboardOpen) {
            commentEdit.requestFocus();
        }
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEdit.setCursorVisible(true);
                commentEdit.requestFocus();

            }
        });
        contactRecycler = findViewById(R.id.filtered_contact_list);
        mentionStart = 0;
        fetchComments();
        // Passes this activity as the ContactResultListener; onResult then builds the mention
        // candidates.
        ContactRoomTasks.fetchContacts(this);
    }

    /**
     * Runs after every edit of the comment field. It toggles between the comment list and the
     * contact suggestion list and sets the send button's enabled state. Only the text from the
     * last '@' to the end is treated as the current mention.
     */
    public TextWatcher commentWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            String moreText;
            String currentText = s.toString();
            // An empty field resets the suggestion filter and shows the comments again. Execution
            // still continues into the no-'@' branch below, which disables send.
            if (currentText.isEmpty()) {
                contactRecycler.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);
                if (contactSuggestionAdapter != null) {
                    contactSuggestionAdapter.getFilter().filter("");
                }
            }
            // Without any '@', send is enabled only when the trimmed text is not blank. For
            // example, "   " leaves it grey and disabled.
            if (!currentText.contains("@")) {
                if (currentText.trim().length() == 0) {
                    sendButton.setTextColor(getResources().getColor(R.color.color_9e9e9e));
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.color_4440c7));
                    sendButton.setEnabled(true);
                }
            } else {


                if (s.toString().length() <= 0)
                    mentionActive = true;

                if (s.toString().length() <= 0) {
                    moreText = s.toString();

                } else {
                    moreText = s.toString();

                    // Index recorded after the most recent picked contact, or 0 when nothing is
                    // tagged.
                    int taggedPosition = tagPositions.size() > 0 ? tagPositions.get(tagPositions.size() - 1) : 0;


                    //  currently deleting
                    if (taggedPosition > 0) {
                        // The text is now shorter than the recorded index, so the user has erased
                        // into the last inserted name. That tag and its position are dropped
                        // together. For example, "hi @John " records 8, and deleting back to "hi
                        // @Joh" (length 7) removes John.
                        if (moreText.length() < taggedPosition) {
                            taggedUsers.remove(taggedUsers.size() - 1);
                            tagPositions.remove(tagPositions.size() - 1);
                        }
                    }

                    // Text shorter than the last pick point resets mentionStart, and the whole
                    // text becomes the mention candidate. Otherwise the candidate is the substring
                    // from the last '@'. For "hi @jo" that is "@jo".
                    if (mentionStart > moreText.length()) {
                        mentionStart = 0;
                        String mentionText = moreText.substring(mentionStart, moreText.length());
                        String trimString = moreText.trim();
                        // Replacing the whole trimmed string with itself as the target leaves
                        // moreText equal to mentionText.
                        moreText = trimString.replace(trimString, mentionText);
                    } else {
                        String mentionText = moreText.substring(moreText.lastIndexOf("@"));
                        String trimString = moreText.trim();
                        moreText = trimString.replace(trimString, mentionText);
                    }
                }
                if (moreText.length() == 0) {
                    contactRecycler.setVisibility(View.GONE);
                    commentList.setVisibility(View.VISIBLE);
                    sendButton.setTextColor(getResources().getColor(R.color.color_757575));
                    sendButton.setEnabled(false);
                } else {
                    // A bare '@' at the end opens the full suggestion list, as long as at least
                    // one contact has been loaded.
                    if (moreText.equalsIgnoreCase("@") || (moreText.substring(moreText.length() - 1).equalsIgnoreCase("@"))) {
                        // show the contact list if there are any contacts
                        if (contactList.size() > 0) {
                            contactRecycler.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                        }

                    } else if (moreText.charAt(0) == '@') {
                        if (moreText.contains(" ")) {
                            contactRecycler.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);

                        } else {
                            // The suggestion adapter exists only after onResult has run, so before
                            // that typing a name shows nothing.
                            if (contactSuggestionAdapter != null) {
                                contactRecycler.setVisibility(View.VISIBLE);
                                commentList.setVisibility(View.GONE);

                                contactSuggestionAdapter.getFilter().filter(moreText.substring(1));
                            }
                        }
                    }
                    sendButton.setTextColor(getResources().getColor(R.color.color_4440c7));
                    sendButton.setEnabled(true);
                }
            }
        }

        public void beforeTextChanged(CharSequence string, int textPos, int count, int after) {

        }

        public void onTextChanged(CharSequence string, int textPos, int previous, int count) {

        }
    };

    /**
     * Never read or written elsewhere in this class.
     */
    public int tagCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "Comments";
        // initPresenter and initViews run inside onCreate, after the base class has set up the
        // activity.
        super.onCreate(savedInstanceState);
        initPresenter();
        initViews();
        // Paired with the unregister in onDestroy. EventBus register requires the class to have at
        // least one @Subscribe method, and onEvent provides it.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onResume() {

        // When the field already holds draft text on resume, the keyboard is toggled one second
        // later. This gives the window time to settle before the input method is asked.
        if (commentEdit.getText().toString().length() > 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AppHelper.toggleKeyboard(OpenSecretCommentActivity.this, commentEdit);
                }
            }, 1000L);
        }
        super.onResume();
    }

    private void readIntentExtras() {
        Intent receiveIntent = getIntent();
        if (receiveIntent.hasExtra("BUNDLE_DATA")) {
            Bundle storyBundle = receiveIntent.getBundleExtra("BUNDLE_DATA");
            // Copies the shared store's list into a new ArrayList, so later removals and additions
            // here do not change the store's own list.
            comments = new ArrayList<>(CommentStore
                    .getInstance().getComments());
            // May be null when the bundle has no "secret" entry. onResult handles that case by
            // creating an empty Secret.
            secret = (Secret) storyBundle.getSerializable("secret");
            // comment_id and the thumbnail are read only when secret_id is present. Otherwise
            // commentId stays 0 and thumbnail stays null.
            if (storyBundle.containsKey("secret_id")) {
                secretId = storyBundle.getString("secret_id");
                commentId = storyBundle.getInt("comment_id");
                thumbnail = storyBundle.getString("tumb_nail");
            }
            if (storyBundle.containsKey("is_keyboard_open")) {
                keyboardOpen = storyBundle.getBoolean("is_keyboard_open");
            }
            if (storyBundle.containsKey("key_coming_from")) {
                comingFrom = storyBundle.getInt("key_coming_from");
            }
        }
    }

    @Override
    public void onCommentResult(CommentResultVO comment) {
        if (comment != null) {
            // view all comment now
            Map<?, NewComment> commentsMap = comment.getComments();
            comments = new ArrayList<>();
            comments.addAll(commentsMap.values());
            refreshCommentList();
            // the requested comment is no longer in the list
            if (commentId != 0) {
                if (!containsCommentId(comments)) {
                    AppHelper.showSnackbarIfNotEmpty(getResources().getString(R.string.comment_deleted));
                }
            }
        }
        // Runs even when the result is null, so the current list is filtered again against the
        // blocking and anonymity rules.
        comments = filterVisibleComments(comments);
        refreshCommentList();
    }


    public final boolean containsCommentId(List<NewComment> comments) {
        for (NewComment comment : comments) {
            // Compares string ids, so a commentId of 57 matches a comment whose id is "57".
            if (comment.getCommentId().equals(String.valueOf(commentId)))
                return true;
        }
        return false;
    }

    public final void fetchComments() {
        // Does nothing when offline. The argument true goes to AppHelper's connectivity check.
        if (AppHelper.checkNetworkConnected(true)) {
            CommentResultPO commentResultPO = new CommentResultPO();
            commentResultPO.setSecretId(secretId);
            commentPresenter.loadComments(commentResultPO);
        }
    }

    @Override
    public void onDeleteComment(int commentDeletePosition) {
        if (AppHelper.checkNetworkConnected(true)) {
            // Out-of-range positions are ignored, so no request is sent for them.
            if (commentDeletePosition < comments.size()) {
                deletePosition = commentDeletePosition;
                DeleteCommentPO deleteCommentPO = new DeleteCommentPO();
                deleteCommentPO.setSecretId(secretId);
                deleteCommentPO.setCommentId(comments.get(commentDeletePosition).getCommentId());
                // The row stays on screen until the server confirms the delete. A failure is only
                // logged, so the row remains.
                deleteComment(deleteCommentPO);
                AnalyticsTracker.trackStoryComment("Delete Comment", "" + secretId,
                        comments.get(commentDeletePosition).getContent(),
                        deleteCommentPO.getCommentId(), comments.get(0).getTagUser());
            }
        }
    }

    /**
     * Removes the row at deletePosition and announces the new last comment, or null when the
     * thread is now empty, so other screens can update their preview.
     */
    public void onCommentDeleted(BaseVO deleteComment, String errorMessage) {
        comments.remove(deletePosition);
        refreshCommentList();
        if (comments.size() >= 1) {
            lastComment = comments.get(comments.size() - 1);
        } else {
            lastComment = null;
        }
        EventBus.getDefault().post(new CommentDeletedEvent(lastComment, secretId, comingFrom));
    }

    public final void deleteComment(DeleteCommentPO deleteCommentPO) {
        ApiClients.commentRepository().deleteComment(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onCommentDeleted((BaseVO) object, null);
            }

            @Override
            public void onFailure(Object object) {
                Log.e("SMACK", "");
            }
        }, deleteCommentPO);
    }

    @Override
    public void onEditComment(int commentEditPosition, String tag) {
        if (AppHelper.checkNetworkConnected(true)) {
            editPosition = commentEditPosition;

            Bundle commentBundle = new Bundle();
            commentBundle.putString("secret_id", secretId);
            // Tells the edit screen whether the comment being edited is the newest one. For
            // example, with 5 comments, editing position 4 sends true.
            commentBundle.putBoolean("is_edit_event_required", comments.size() - 1 == commentEditPosition);
            commentBundle.putSerializable("edit_comment_item", comments.get(commentEditPosition));
            commentBundle.putSerializable("tumb_nail", thumbnail);
            commentBundle.putSerializable("comment_contact", (Serializable) contactList);
            // Request code 105 must match the code checked in onActivityResult, which receives the
            // edited comment.
            ScreenNavigator.getInstance().openScreenWithFlags(ScreenType.EDIT_COMMENT_SCREEN,
                    commentBundle, false, true, 105);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
            case R.id.tv_send_message:
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.checkNetworkConnected(true)) {
                        String commentString = commentEdit.getText().toString().trim();
                        // Before sending, each "@Name" from a picked contact is swapped for the
                        // server tag format. For example, "hi @John" with id "42" becomes "hi
                        // {{user:42}}".
                        if (taggedUsers != null && !taggedUsers.isEmpty()) {
                            for (TagUser tagUser : taggedUsers) {
                                commentString = commentString.replace("@" + tagUser.getName(), buildUserTag(tagUser.getId()));
                            }
                        }
                        postComment(commentString);
                        // Clearing the field fires the watcher, which hides suggestions and
                        // disables send.
                        commentEdit.setText("");
                    }
                } else {
                    AppHelper.showVerifyNumberSheet(this, "Comment");
                }
                // Runs on every send tap, including when verification or network checks stop the
                // send.
                AppHelper.hideKeyboard(this, commentEdit);

                break;
            case R.id.iv_eye:
                // Toggles anonymous posting. hideIdentity is read by postComment, and the eye
                // icon, field background and "unknown" label reflect the current mode.
                if (hideIdentity) {
                    eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                    parentControl.setBackground(getResources().getDrawable(R.drawable.rounded_corner_edit_text));
                    unknownLabel.setVisibility(View.GONE);
                    hideIdentity = false;
                } else {
                    eyeIcon.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                    parentControl.setBackground(getResources().getDrawable(R.drawable.rounded_corner_colored_edit_text));
                    unknownLabel.setVisibility(View.VISIBLE);
                    hideIdentity = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the inline tag the server expects for a mentioned user, replacing '#' with the id.
     */
    public final String buildUserTag(String id) {
        //Predefined format
        String format = "{{user:#}}";
        format = format.replace("#", id);
        return format;

    }

    public final void postComment(String newComment) {
        NewCommentPO newCommentPO = new NewCommentPO();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        TaggedUserInfo userInfoComment = new TaggedUserInfo();
        // If reading the stored user info throws, the comment text is still set, the error is
        // reported, and the request is sent with a partly filled author.
        try {
            newCommentPO.setComment(newComment);
            newCommentPO.setHideIdentity(hideIdentity);
            newCommentPO.setThumbnail(thumbnail);
            if (!hideIdentity) {
                userInfoComment.setDefualtImage(userInfo.getDefaultImage());
                userInfoComment.setFullName(userInfo.getFullName());
                userInfoComment.setId(userInfo.getUserId());
                userInfoComment.setProfileImage(userInfo.getProfileImage());
                userInfoComment.setShortName(userInfo.getShortName());
            } else {
                // Anonymous comments carry author id 0. onResult relies on that id to leave
                // anonymous authors out of the mention candidates.
                userInfoComment.setDefualtImage(1);
                userInfoComment.setFullName("Unknown");
                userInfoComment.setId(0);
                userInfoComment.setProfileImage("https://media.example/common/alphabets/unknown.png");
                userInfoComment.setShortName("U");
            }

        } catch (Exception ex) {
            newCommentPO.setComment(newComment);
            ErrorReporter.report(ex);
        }
        newCommentPO.setSecretId(secretId);
        newCommentPO.setTagUser(taggedUsers);
        newCommentPO.setUserInfo(userInfoComment);
        Log.d("Edit", new Gson().toJson(newCommentPO));
        commentPresenter.submitComment(newCommentPO);
        // A local copy of the comment is shown at once, before the server answers. It cannot be
        // edited or deleted. onCommentPosted removes it again on every result, or when no result
        // comes back.
        pendingComment = new NewComment();
        pendingComment.setContent(newComment);
        pendingComment.setTagUser(taggedUsers);
        pendingComment.setUserInfo(userInfoComment);
        pendingComment.setCanDelete(Boolean.FALSE);
        pendingComment.setCanEdit(Boolean.FALSE);
        comments.add(pendingComment);
        refreshCommentList();
        scrollToLatestComment();
        // Tag positions are cleared here, and taggedUsers gets a new list, since the request and
        // the local copy keep the old one.
        tagPositions.clear();
        taggedUsers = new ArrayList<>();
    }

    /**
     * Called when the keyboard offers rich content such as an image. Any permission held from the
     * previous item is released first, and contentInfo is cleared even if the release fails.
     */
    public boolean onReceiveContent(InputContentInfoCompat contentInfo,
                                    int flags,
                                    Bundle opts,
                                    String[] supportedMimeTypes) {
        try {
            if (this.contentInfo != null) {
                this.contentInfo.releasePermission();
            }
        } catch (Exception e) {
            LogUtils.debug("InputContentInfoCompat#releasePermission() failed.");
        } finally {
            this.contentInfo = null;
        }

        boolean supported = false;
        // The first supported MIME type the content matches is kept in mimeType. If none match,
        // the content is refused by returning false.
        for (String mimeType : supportedMimeTypes) {
            if (contentInfo.getDescription().hasMimeType(mimeType)) {
                supported = true;
                this.mimeType = mimeType;
                LogUtils.debug("Mime Type=" + mimeType);
                break;
            }
        }
        if (!supported) {
            return false;
        }

        return requestContentPermission(contentInfo, flags, null);
    }

    public InputContentInfoCompat contentInfo;

    public String imagePath;
    public String mimeType;

    public final boolean requestContentPermission(InputContentInfoCompat inputContentInfo,
                                                  int flags, String extras) {
        try {
            // bit 1 is the read URI permission grant flag
            if ((flags & 1) != 0) {
                inputContentInfo.requestPermission();
            }

            // The content URI string is kept in imagePath, and contentInfo keeps the item so its
            // permission can be released on the next call.
            this.imagePath = inputContentInfo.getContentUri().toString();
            LogUtils.debug(" path1=" + this.imagePath + "   mime=" + mimeType);
            LogUtils.debug("url=" + inputContentInfo.getLinkUri().toString());
            AppHelper.checkNetworkConnected(true);
            contentInfo = inputContentInfo;
            return true;
        } catch (Exception e) {
            LogUtils.debug("InputContentInfoCompat#requestPermission() failed." + e);
            return false;
        }
    }

    public final void refreshCommentList() {
        // Hands the adapter the current list object, which is needed after any reassignment of
        // comments, then redraws all rows.
        commentAdapter.updateComments(comments);
        commentAdapter.notifyDataSetChanged();
    }

    public final void scrollToLatestComment() {
        if (comments != null && comments.size() > 0) {
            // Does nothing on an empty list, so there is no scroll to position -1.
            commentList.scrollToPosition(comments.size() - 1);
        }
    }

    public final List<NewComment> filterVisibleComments(List<NewComment> viewComments) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<NewComment> allowedComments = new ArrayList<>();
        // The adapter is pointed at the new list before it is filled. The same list is returned,
        // and the caller assigns it to comments and refreshes.
        commentAdapter.updateComments(allowedComments);
        for (NewComment comment : viewComments) {
            if (canViewComment(comment, userInfo)) {
                allowedComments.add(comment);
            }
        }
        return allowedComments;
    }

    /**
     * The rules are checked in order, and the first match decides. Own comments are always
     * visible, even anonymous ones. Comments from blocked authors are hidden. When the user allows
     * anonymous comments, every remaining comment shows. Otherwise only comments that do not hide
     * identity are visible.
     */
    public final boolean canViewComment(NewComment comment, UserInfo userInfo) {
        // user can view all it's comment even if comment is add unknown
        if (Objects.equals(userInfo.getUserId(), comment.getUserInfo().getId())) {
            return true;
        }
        // user cannot view if user is blocked
        if (userInfo.getBlockedUsers().contains(comment.getUserInfo().getId())) {
            return false;
        }
        // user can view comment is unknown comment is allowed from preferences
        if (userInfo.getUnknownComment()) {
            return true;
        }
        // user can view comment if it is not hide identity comment
        return !comment.getIsHideIdentity();
    }

    public final void updateEditedComment(NewComment updatedComment,
                                          long updatedDateTimeStamp, String encodedString) {
        // Swaps the edited comment into its original slot. The removal is by object, so it takes
        // the first equal element.
        NewComment commentToUpdate = comments.get(editPosition);
        comments.remove(commentToUpdate);
        comments.add(editPosition, updatedComment);
        commentList.scrollToPosition(0);
        refreshCommentList();
    }

    @Override
    public void onCommentPosted(NewCommentsVO comment, String errorMessage) {
        // Tags were already reset when the comment was posted.

        if (comment != null) {


            // On success, the pending local copy is replaced by the comment the server returned.
            // It is then announced on the EventBus so other screens can show it.
            if (comment.getStatus() == ResultCode.SUCCESS.getValue()) {
                comments.remove(pendingComment);
                comments.add(comment.getComments());
                NewComment newComment = comment.getComments();

                AnalyticsTracker.trackStoryComment("Comment", "" + secretId,
                        newComment.getContent(), newComment.getCommentId(), newComment.getTagUser());
                refreshCommentList();
                scrollToLatestComment();
                EventBus.getDefault().post(new PositionedComment(comment.getComments(), secretId, comingFrom));
            } else {
                // A non-success status drops the local copy and shows the server's message to the
                // user.
                comments.remove(pendingComment);
                refreshCommentList();
                AppHelper.showSnackbarIfNotEmpty(comment.getMessage());
            }

        } else {
            // No response at all also removes the pending copy, so the failed text disappears from
            // the list.
            comments.remove(pendingComment);
            refreshCommentList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit screen (request 105) that ended with RESULT_OK and carry the
        // updated item are applied.
        if (resultCode == Activity.RESULT_OK && requestCode == 105) {
            if (data.hasExtra("updated_comment_item")) {
                NewComment commentItem = (NewComment) data.getSerializableExtra("updated_comment_item");
                long updatedTimeStampInLong = data.getLongExtra("updated_comment_date", 0L);
                updateEditedComment(commentItem, updatedTimeStampInLong,
                        data.getStringExtra("encoded_compose_message_string"));
            }
        }
    }

    @Subscribe
    public void onEvent(PositionedComment event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onContactPicked(ContactVO contactVO) {

        String firstName = contactVO.getFirstName().toString();
        String id = contactVO.getUserId();
        String compose = commentEdit.getText().toString();
        TagUser tagUser = new TagUser();
        tagUser.setId(id);
        tagUser.setName(firstName);

        taggedUsers.add(tagUser);
        // A field of one character or less gets the name appended directly.
        if (compose.length() > 1) {
            String cd = compose.substring(compose.lastIndexOf("@"));
            // When text follows the last '@', that partial name is replaced. A bare '@' at the end
            // just gets the name appended after it.
            if (cd.length() > 1) {
                String string1 = cd.substring(1, cd.length());
                int start = compose.lastIndexOf("@") + 1;
                int end = start + string1.length();
                StringBuilder roundRobin1 = new StringBuilder(compose);

                roundRobin1.replace(start, end, firstName);
                // Clearing and then appending puts the cursor at the end. Each call also fires the
                // watcher, and with the trailing space it hides the suggestions.
                commentEdit.setText("");
                commentEdit.append(roundRobin1.toString() + (" "));
            } else {
                commentEdit.append(firstName + (" "));
            }

            commentEdit.setSelection(commentEdit.length());
        } else {
            commentEdit.append(firstName + (" "));
        }
        mentionStart = commentEdit.getText().toString().length();
        tagPositions.add(mentionStart - 1);
    }

    @Override
    public void onNoContacts() {

    }

    public ArrayList<ContactVO> contacts;

    @Override
    public void onResult(Object object) {
        // The result is cast to a contact list. The device contacts that are app users are added
        // only when ContactSync.getValidContacts() returns 0 or less.
        contacts = (ArrayList<ContactVO>) object;
        int count = ContactSync.getValidContacts();
        if (contacts.size() > 0 && count <= 0) {
            if (contacts.size() > 0) {
                for (ContactVO contactVO : contacts) {
                    if (contactVO.getInSagoon()) {
                        contactList.add(contactVO);
                    }
                }

            }

        }
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // When secret is null, the empty creator has id 0, so the creator check below adds no one.
        if (secret == null) {
            // Opened from a mention's notification, only the story's id is known: no author or
            // sharers to offer.
            secret = new Secret();
            secret.setCreatedBy(new CreatedBy());
        }
        CreatedBy createdBy = secret.getCreatedBy();

        // The story's creator becomes a candidate unless it is the current user or the id is 0.
        if (createdBy.getId() != userInfo.getUserId().intValue() && createdBy.getId() != 0) {
            ContactVO created = new ContactVO();
            created.setFirstName(createdBy.getFirstName() + " " + createdBy.getLastName());
            created.setProfileImage(createdBy.getProfileImage());
            created.setUserId(createdBy.getId() + "");
            contactList.add(created);

        }

        if (secret.getSharedBy() != null) {
            for (SharedBy SharedBy : secret.getSharedBy()) {
                ContactVO shared = new ContactVO();
                shared.setFirstName(SharedBy.getFirstName() + " " + SharedBy.getLastName());
                shared.setProfileImage(SharedBy.getProfileImage());
                shared.setUserId(SharedBy.getId() + "");
                contactList.add(shared);

            }
        }

        List<ContactVO> viaComment = new ArrayList<>();

        for (NewComment commentCount : comments
        ) {
            // Every named commenter other than the current user becomes a candidate. Anonymous
            // comments with author id 0 are skipped.
            if (commentCount.getUserInfo().getId() != 0 && !userInfo.getUserId().equals(commentCount.getUserInfo().getId())) {

                ContactVO commentContact = new ContactVO();
                commentContact.setFirstName(commentCount.getUserInfo().getFullName());
                commentContact.setProfileImage(commentCount.getUserInfo().getProfileImage());
                commentContact.setUserId(commentCount.getUserInfo().getId() + "");
                viaComment.add(commentContact);
            }
        }

        contactList.addAll(viaComment);

        // Removes duplicates by userId string. TreeSet keeps the first contact added for each id,
        // and the resulting order is string order, so "10" sorts before "9".
        Set<ContactVO> unique = new TreeSet(new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO o1, ContactVO o2) {
                return o1.getUserId().compareTo(o2.getUserId());
            }
        });
        unique.addAll(contactList);

        contactList = new ArrayList<>(unique);

        ArrayList<ContactVO> blocked = new ArrayList<>();

        for (ContactVO contactVO : contactList
        ) {
            // Integer.parseInt requires every candidate's userId to be a decimal string.
            // Candidates whose numeric id is in the blocked list are removed.
            if (userInfo.getBlockedUsers() != null && userInfo.getBlockedUsers().contains(Integer.parseInt(contactVO.getUserId()))) {
                blocked.add(contactVO);
            }
        }

        contactList.removeAll(blocked);


        // The suggestions stay hidden until the watcher sees an '@', even though the adapter is
        // now ready.
        contactRecycler.setVisibility(View.GONE);
        showContactSuggestions(contactList);


    }


    /**
     * Each call builds a new adapter over the given list. That adapter's filter is what
     * commentWatcher drives as the user types a name.
     */
    public final void showContactSuggestions(List<ContactVO> filteredContact) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contactRecycler.setLayoutManager(layoutManager);
        contactRecycler.setItemAnimator(new DefaultItemAnimator());

        contactSuggestionAdapter = new ContactListAdapter(this, filteredContact, this);
        contactRecycler.setAdapter(contactSuggestionAdapter);
        contactSuggestionAdapter.notifyDataSetChanged();
    }


}
