/*
 * Binds a list of comments into rows, kept in order of creation time, and handles editing,
 * deleting and link previews for them. A long press on a row stores its position and shown text in
 * adapter fields and opens an options sheet. The sheet's edit and delete rows come back through
 * onClick to the CommentActions callbacks, and delete first needs a confirmation dialog. Mention
 * placeholders in the text become tappable names. Web addresses become links that open a bottom
 * sheet with a WebView, whose views are held in fields while that sheet is in use.
 */
package app.secret.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.UserInfo;

import app.contacts.remote.ContactRoomTasks;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.DateTimeUtils;
import app.navigation.DialogUtils;
import app.profile.nav.ProfileNavigator;
import app.comment.presenter.CommentActions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<NewComment> comments;
    private CommentActions commentActions;
    /**
     * Row index and shown text from the last long press. onClick reads both later, so they must be
     * set before the options sheet is used.
     */
    private int position;
    private String editedContent;
    private com.google.android.material.bottomsheet.BottomSheetDialog optionsDialog;
    /**
     * Overwritten on every bind with the flags of the row bound last. The options sheet uses the
     * flags passed for each row instead.
     */
    private boolean canEdit, canDelete;
    /**
     * Set in onCreateViewHolder. The delete confirmation reads its strings from it, so it stays
     * null until a row has been created.
     */
    private Context context;
    private Activity activity;
    /**
     * WebView and its two containers from the most recent link preview. showLinkPreview replaces
     * them each time, and setupWebView, loadPreview and the page callbacks all act on these.
     */
    private WebView previewWebView;
    private RelativeLayout previewParent;
    private NestedScrollView webViewParent;

    public CommentAdapter(final Activity activity, final CommentActions commentActions, final List<NewComment> comments) {
        // The list passed in is sorted in place and then kept as the same object, so the caller's
        // list changes order too.
        sortByDate(comments);
        this.activity = activity;
        this.comments = comments;
        this.commentActions = commentActions;
    }

    /**
     * Closes the edit / delete sheet if it is open.
     */
    public void closeOptions() {
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
    }

    /**
     * Builds a fresh sheet on each call and stores it in optionsDialog, so closeOptions and
     * onClick act on the latest one. Hidden rows get no listener. Visible rows send clicks to this
     * adapter's onClick, which tells them apart by view id.
     */
    private void showOptionsDialog(boolean canEdit, boolean canDelete) {
        optionsDialog = DialogUtils.createCommentOptionsDialog(activity);
        TextView tvEdit = optionsDialog.findViewById(R.id.tv_edit);
        TextView tvDelete = optionsDialog.findViewById(R.id.tv_delete);

        if (canEdit) {
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setOnClickListener(this);
        }
        else {
            tvEdit.setVisibility(View.GONE);
        }

        if (canDelete) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }
        else {
            tvDelete.setVisibility(View.GONE);
        }

        optionsDialog.show();
    }

    /**
     * Sorts oldest first by getAddedOn; for example, 200 against 100 gives 1, so the 100 comment
     * comes first. A pair where either comment is null or has a zero timestamp compares as equal
     * (0).
     */
    private void sortByDate(final List<NewComment> comments) {
        Collections.sort(comments, new Comparator<NewComment>() {
            @Override
            public int compare(final NewComment comment, final NewComment comment2) {
                int result = 0;

                if (comment != null && comment2 != null && comment.getAddedOn() != 0 && comment2.getAddedOn() != 0) {
                    result = Long.valueOf(comment.getAddedOn()).compareTo(comment2.getAddedOn());
                }

                return result;
            }
        });
    }

    /**
     * Sorts the new list in place, replaces the stored reference and redraws every row.
     */
    public void updateComments(final List<NewComment> newComments) {
        sortByDate(newComments);
        this.comments = newComments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * The listener captures this row's position and flags at bind time. On a long press it copies
     * them, along with the row's shown text, into the adapter fields before opening the sheet.
     * Returning false reports the long press as not consumed.
     */
    private void setLongClickActions(final RecyclerView.ViewHolder holder, final int position, final boolean canEdit, final boolean canDelete) {
        ((CommentViewHolder) holder).containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                CommentAdapter.this.position = position;
                editedContent = ((CommentViewHolder) holder).contentText.getText().toString();
                showOptionsDialog(canEdit, canDelete);
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An exception at any step below only prints a stack trace, so binding stops part way and
        // the row keeps whatever was set up to that point.
        try {
            final NewComment comment = comments.get(position);
            canEdit = comment.getCanEdit();
            canDelete = comment.getCanDelete();
            // Arguments go in the order canDelete, canEdit, which matches the parameter order of
            // bindOptions.
            bindOptions(holder, canDelete, canEdit, position);

            String userName = comment.getUserInfo().getFullName();
            ((CommentViewHolder) holder).nameText.setText(userName);

            // Only rows with tagged users get mention handling, and their content is not
            // URL-decoded. Rows without tags show the URL-decoded content instead.
            if (comment.getTagUser() != null && !comment.getTagUser().isEmpty()) {
                // Replaces each tagged user's name in place with the first name of the contact
                // whose user id matches, when that first name is non-empty. A later match in the
                // contact list overwrites an earlier one.
                for (final TagUser user : comment.getTagUser()) {
                    for (ContactVO item : ContactRoomTasks.contacts) {
                        if (user.getId().equals(item.getUserId())) {
                            String firstName = item.getFirstName();
                            if (firstName != null && !firstName.isEmpty()) {
                                user.setName(firstName);
                            }
                        }
                    }
                }
                String content = comment.getContent();

                // Swaps each placeholder from buildMentionTag for that user's name. For example,
                // content "hi {{user:42}}" with user 42 named Ann becomes "hi Ann".
                for (TagUser user : comment.getTagUser()) {
                    content = content.replace(buildMentionTag(user.getId()), user.getName());
                }

                android.text.SpannableString formattedName = new android.text.SpannableString(content);
                for (TagUser user : comment.getTagUser()) {
                    // Only the first occurrence of each name becomes clickable; in "hi Ann" the
                    // span covers indexes 3 to 6. A name that is not found (index -1) gets no
                    // span.
                    int commentMentionStart = content.indexOf(user.getName());
                    if (commentMentionStart >= 0) {

                        formattedName.setSpan(new MentionSpan(user.getId(), activity),
                                commentMentionStart,
                                commentMentionStart + user.getName().length(),
                                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                ((CommentViewHolder) holder).contentText.setText(formattedName);

                ((CommentViewHolder) holder).contentText.setMovementMethod(LinkMovementMethod.getInstance());

            }
            else {
                // Decoding turns percent escapes into characters and '+' into a space. If decoding
                // throws, the raw content is shown and the error is reported.
                try {
                    ((CommentViewHolder) holder).contentText.setText("" + URLDecoder.decode(comment.getContent(), "utf-8"));
                }
                catch (Exception e) {
                    ((CommentViewHolder) holder).contentText.setText("" + comment.getContent());
                    ErrorReporter.report(e);
                }
            }
            // Runs for both branches on the text just set, so URL spans are added on top of any
            // mention spans.
            linkifyUrls(((CommentViewHolder) holder).contentText.getText().toString(), ((CommentViewHolder) holder));

            // A zero timestamp leaves the time label as it was.
            if (comment.getAddedOn() != 0) {
                ((CommentViewHolder) holder).timeText.setText(DateTimeUtils.timeAgo(comment.getAddedOn()));
            }

            final String shortName = comment.getUserInfo().getShortName();

            AppHelper.loadAlphabetImage(comment.getUserInfo().getProfileImage(), ((CommentViewHolder) holder).avatar, shortName);

            ((CommentViewHolder) holder).avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Opens the author's profile only when a local user is stored, the author is
                    // not that user and the author id is not "0". Ids are compared as strings.
                    final String targetedUserId = String.valueOf(comment.getUserInfo().getId());
                    final UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                    if (userInfo != null && !targetedUserId.equals("" + userInfo.getUserId()) && !"0".equals(targetedUserId)) {
                        ProfileNavigator.openProfile(targetedUserId);
                    }
                }
            });
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View view) {
        // Handles the two rows of the options sheet. Any other view id falls through without
        // effect.
        switch (view.getId()) {
            case R.id.tv_edit:
                optionsDialog.dismiss();
                // position and editedContent come from the long press that opened this sheet.
                commentActions.onEditComment(position, editedContent);
                break;
            case R.id.tv_delete:

                optionsDialog.dismiss();
                final String message = context.getString(R.string.confirm_delete_comment);

                // Reuses a generic popup layout and relabels its ok and cancel buttons for the
                // delete prompt.
                @SuppressLint("InflateParams") final View confirmView = activity.getLayoutInflater().inflate(R.layout.popup_common, null);
                final Dialog confirmDialog = DialogUtils.showMessageDialog(activity, message, confirmView);
                final Button bt_delete = confirmView.findViewById(R.id.bt_ok);
                bt_delete.setText(context.getString(R.string.delete));
                final Button bt_cancel = confirmView.findViewById(R.id.bt_cancel);
                bt_cancel.setText(context.getString(R.string.no));

                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        confirmDialog.dismiss();
                        // Reads the position field when the delete is confirmed, not when the
                        // dialog was opened.
                        commentActions.onDeleteComment(position);
                    }
                });

                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        confirmDialog.dismiss();
                    }
                });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, final int viewType) {
        // Keeps the parent's context for the delete confirmation strings.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_row_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    private boolean isValidUrl(final String url) {
        final Pattern p = Pattern.compile("(?i)^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
        final Matcher m = p.matcher(url);
        return m.find();
    }

    private void bindOptions(final RecyclerView.ViewHolder holder, final boolean canDelete, final boolean canEdit, final int position) {
        boolean showEditDeleteOption = false;

        // A row that allows neither action has its long-press listener cleared, because a recycled
        // holder may still carry one from an earlier row.
        if (canEdit || canDelete) {
            showEditDeleteOption = true;
        }

        if (showEditDeleteOption) {
            setLongClickActions(holder, position, canEdit, canDelete);
        }
        else {
            ((CommentViewHolder) holder).containerLayout.setOnLongClickListener(null);
        }
    }

    /**
     * Finds web addresses with the platform WEB_URL pattern and underlines each in blue with a
     * span that opens showLinkPreview. The SpannableString is built from the view's current text,
     * so mention spans already on it are kept. Returns the matched addresses in the order found.
     */
    private String[] linkifyUrls(final String msg, final CommentViewHolder holder) {
        final List<String> links = new ArrayList<>();
        final Matcher matcher = Patterns.WEB_URL.matcher(msg);
        final SpannableString ss = new SpannableString(holder.contentText.getText());

        while (matcher.find()) {
            final String url = matcher.group();

            // The span is placed at the first occurrence of the match in msg, so an address that
            // appears twice gets its span on the first copy both times.
            final int start = msg.indexOf(url);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(final View view) {
                    showLinkPreview(url);
                }

                @Override
                public void updateDrawState(final TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(activity.getResources().getColor(R.color.blue_4440c7));
                }
            }, start, start + url.length(),
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.contentText.setText(ss);
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            links.add(url);
        }

        return links.toArray(new String[links.size()]);
    }

    /**
     * Builds the placeholder that stands for a tagged user in comment content; id "42" yields
     * "{{user:42}}".
     */
    private String buildMentionTag(final String id) {
        return "{{user:#}}"
                .replace("#", id);
    }

    private void loadPreview(String preview) {
        if (previewWebView != null) {
            if (!preview.startsWith("https://") && !preview.startsWith("http://")) {
                preview = "http://" + preview;
            }
            if (isValidUrl(preview)) {
                previewWebView.loadUrl(preview);
            }
            else {
                previewWebView.loadData(preview, "text/html", "utf-8");
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showLinkPreview(final String url) {
        // A null address opens nothing.
        if (url == null) {
            return;
        }

        @SuppressLint("InflateParams") final View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_with_webview, null);
        previewWebView = view.findViewById(R.id.id_webView);
        previewParent = view.findViewById(R.id.preview_parent_id);
        webViewParent = view.findViewById(R.id.web_view_parent_id);
        final RelativeLayout rlClose = view.findViewById(R.id.rl_close);

        // The placeholder stays shown and the web container hidden until onPageStarted swaps them.
        previewParent.setVisibility(View.VISIBLE);
        webViewParent.setVisibility(View.GONE);

        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                // Opens the sheet fully expanded, and dragging it down skips the collapsed state.
                final BottomSheetBehavior behavior =
                        BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
            }
        });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        view.invalidate();
        view.requestLayout();
        // Settings and clients must be installed before loadPreview so that the first page load
        // uses them.
        setupWebView();
        loadPreview(url);
    }

    private void openUri(final String uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }

    /**
     * Turns on JavaScript, automatic image loading and geolocation for the preview WebView. On API
     * 21 and later it also allows HTTP content inside HTTPS pages.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        previewWebView.getSettings().setLoadsImagesAutomatically(true);
        previewWebView.getSettings().setJavaScriptEnabled(true);
        previewWebView.getSettings().setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            previewWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        previewWebView.setWebChromeClient(new CommentChromeClient());
        previewWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                previewParent.setVisibility(View.GONE);
                webViewParent.setVisibility(View.VISIBLE);
            }

            // mailto: links are handed to another app through openUri, and every other link loads
            // in the same WebView. Returning true tells the WebView the link was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url.startsWith("mailto:")) {
                    openUri(url);
                }
                else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl){
                // Shows the load error's description in a short toast.
                Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the user before a page gets geolocation: OK grants it, while cancel or a back press
     * denies it. The final false in each invoke means the choice is not remembered. The alert,
     * prompt and progress overrides only pass through to the default behaviour.
     */
    class CommentChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialogInterface) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Holds the row's views, looked up once for each inflated row.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        ImageView unknownAvatar;
        TextView contentText, timeText, nameText;
        RelativeLayout containerLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_profile_icon);
            unknownAvatar = itemView.findViewById(R.id.iv_profile_icon_unknown);
            contentText = itemView.findViewById(R.id.tv_comment);
            timeText = itemView.findViewById(R.id.tv_time);
            nameText = itemView.findViewById(R.id.tv_username);
            containerLayout = itemView.findViewById(R.id.item_container_rr);
        }
    }
}
