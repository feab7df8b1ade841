package app.secret.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.UpdateMediaStart;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.profile.PopularTopicsVO;
import com.obvotor.model.vo.Banner;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.StoriesHeaderVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TaggedUserInfo;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Trending;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import app.navigation.AppHelper;
import app.navigation.FeedType;
import app.navigation.NumberFormatter;
import app.navigation.ScreenType;
import app.navigation.ShareCallback;
import app.navigation.DateTimeUtils;
import app.share.ShareHelper;
import app.analytics.AnalyticsTracker;
import app.contacts.remote.ContactRoomTasks;
import app.secret.share.FeedController;
import app.secret.share.SecretFeedListener;
import app.secret.share.SecretVO;
import app.secret.share.SecretView;
import app.ui.adapter.InviteFriendsAdapter;
import app.listeners.TopicListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.toptas.fancyshowcase.FancyShowCaseView;

public class SecretFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, ShareCallback, TopicListener {

    private static final int STORY_HEADER_VIEW = 11;
    private static final int TRENDING_VIDEOS_VIEW = 9;
    private static final int TRENDING_STORIES_VIEW = 10;
    private static final int ONE_COMMENT_VIEW = 8;
    private static final int MORE_SPECS_VIEW = 5;
    // Placeholder that marks a tagged user inside comment text
    private static final String USER_SPECS_TAG = "{{user:#}}";
    public NestedScrollView scrollView;
    public FancyShowCaseView showcaseView;
    public Dialog shareDialog;
    public Dialog alertDialog;
    public boolean isActive;
    public AnimatedHolder currentHolder;
    public AnimatedHolder pendingHolder;
    public String postId;
    public String analyticsScreen;
    public WebView webView;
    public int lastPosition;
    public List<Object> items;
    public SecretFeedListener listener;
    public SecretView actionListener2;
    public final Activity activity;
    public final String screenName;
    public FeedController.FeedCallbacks feedCallbacks;
    public final int count;
    public final String screenName2;
    public String lastPageToken;
    public ProgressDialog progressDialog;
    public int pageIndex;
    public boolean allowReactions;
    public boolean isRefreshing;
    public View anchorView;

    /**
     * A scroll update is only considered while the stored scroll count is below the last media
     * index. updateVideoItem is called only when the new first-visible value differs from the load
     * count.
     */
    public final void bindTrendingVideos(TrendingVideosHolder holder, final int position) {
        if (items.get(position) instanceof TrendingVideosVO) {
            TrendingVideosHolder.getAdapter(holder).setTrendingVideos(((TrendingVideosVO) items.get(position)));
        }

        TrendingVideosHolder.getRecyclerView(holder).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                listener.onDeleteClick(newState);

                if (items.get(position) instanceof TrendingVideosVO)
                    if (getScrollCount(SecretFeedAdapter.this)
                            < ((TrendingVideosVO) items.get(position)).getMedia().size() - 1) {
                        setScrollCount(SecretFeedAdapter.this, layoutManager.m2());
                        if (getLoadCount(SecretFeedAdapter.this) != getScrollCount(SecretFeedAdapter.this)) {
                            updateVideoItem(SecretFeedAdapter.this, getLoadCount(SecretFeedAdapter.this),
                                    getScrollCount(SecretFeedAdapter.this),
                                    ((TrendingVideosVO) items.get(position)));
                        }
                    }
            }
        });
    }


    /**
     * AnimatedHolder rows map the label to fixed styles, and any label other than "ON FIRE" or
     * "BLAZING" is shown as "Hot". Footer rows show the server label and colours as given, and
     * Color.parseColor throws on a malformed colour string.
     */
    public final void bindTrendingLabel(RecyclerView.ViewHolder holder, Secret secret) {
        Trending trending = secret.getTrending();
        if (holder instanceof AnimatedHolder) {
            if (!TextUtils.isEmpty(trending.getLabel())) {
                AnimatedHolder.getTrendingLabel((AnimatedHolder) holder).setVisibility(View.VISIBLE);
                AnimatedHolder.getTopicName((AnimatedHolder) holder).setMaxWidth((int) AppHelper.dpToPx(136, SagoonApplication.getAppContext()));
                // count 0 selects the plain palette, and any other value selects the "_global"
                // palette.
                int currentColor = count == 0
                        ? R.color.hot_background_color : R.color.hot_background_color_global;
                int currentTextColor = count == 0
                        ? R.color.hot_text_color : R.color.hot_text_color_global;
                String typeLabel = "Hot";
                if (trending.getLabel().equalsIgnoreCase("ON FIRE")) {
                    currentColor = count == 0
                            ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                    currentTextColor = count == 0
                            ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                    typeLabel = "On fire";
                } else if (trending.getLabel().equalsIgnoreCase("BLAZING")) {
                    currentColor = count == 0
                            ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                    currentTextColor = count == 0
                            ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                    typeLabel = "Blazing";
                }

                AnimatedHolder.getTrendingLabel((AnimatedHolder) holder).setText(typeLabel);

                tintBackground(AnimatedHolder.getTrendingLabel((AnimatedHolder) holder), activity.getResources().getColor(currentColor));

                AnimatedHolder.getTrendingLabel((AnimatedHolder) holder).setTextColor(activity.getResources().getColor(currentTextColor));
            } else AnimatedHolder.getTrendingLabel((AnimatedHolder) holder).setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(trending.getLabel())) {
            SecretFooterHolder.getTrendingType((SecretFooterHolder) holder).setText(trending.getLabel());
            tintBackground(SecretFooterHolder.getTrendingType((SecretFooterHolder) holder),
                    Color.parseColor(trending.getColorCode()));
            SecretFooterHolder.getTrendingType((SecretFooterHolder) holder).setTextColor(Color.parseColor(trending.getFontColor()));
        } else SecretFooterHolder.getTrendingType((SecretFooterHolder) holder).setVisibility(View.GONE);
    }

    public final boolean isUrl(String content) {
        Pattern p = Pattern.compile("(?i)^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
        Matcher m = p.matcher(content);
        return m.find();
    }


    public final void dismissJoinDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * The analytics value joins both positions, for example from 3 to 5 gives "3_5". The target is
     * stored as lastPosition.
     */
    public final void trackScroll(int from, int to, TrendingVideosVO videosVO) {
        AnalyticsTracker.trackTrendingLocation("Scroll_on_dashboard",
                String.valueOf(from) + "_" + String.valueOf(to));

        lastPosition = to;
    }


    /**
     * pageNumber is not used here. The load runs only when the network check passes.
     */
    public void loadFeed(int pageNumber) {
        if (AppHelper.checkNetworkConnected(true)) {
            LoadTask loadTask = new LoadTask(false, null);
            loadTask.execute();
        }
    }

    public final void setupWebView() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode exists only from Lollipop. Compatibility mode lets some http
        // resources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
                             @Override
                             public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                 super.onPageStarted(view, url, favicon);

                                 // When any page starts, the preview is hidden and the scroll view
                                 // containing the page is shown.
                                 getPreviewParent(SecretFeedAdapter.this).setVisibility(View.GONE);
                                 getScrollView(SecretFeedAdapter.this).setVisibility(View.VISIBLE);
                             }

                             @Override
                             public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                 Toast.makeText(getActivity(SecretFeedAdapter.this), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                 // mailto links are handed outside the WebView. Every other URL is
                                 // loaded in the same view, and returning true stops the default
                                 // handling.
                                 if (url.startsWith("mailto:")) {
                                     openUrl(SecretFeedAdapter.this, url);
                                 } else view.loadUrl(url);
                                 return true;
                             }

                             @Override
                             public void onPageFinished(WebView view, String url) {
                             }
                         }
        );
    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(activity)
                    .setTitle(origin)
                    .setMessage("Share your location with this site?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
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
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as an empty feed, so the adapter can exist before any items are
        // assigned.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in this order and the first match decides the view type. Any
        // item that reaches the final branch is cast to Secret, so every other item class must be
        // listed above it.
        if (items.get(position) instanceof MyProfileInfoVO) {
            return 2;
        } else if (items.get(position) instanceof PopularTopicsVO) {
            return 4;
        } else if (items.get(position) instanceof SecretVO) {
            return MORE_SPECS_VIEW;
        } else if (items.get(position) instanceof ContactsResponseVO) {
            return 6;
        } else if (items.get(position) instanceof Banner) {
            return 7;
        } else if (items.get(position) instanceof UpdateMediaStart) {
            return ONE_COMMENT_VIEW;
        } else if (items.get(position) instanceof TrendingVideosVO) {
            return TRENDING_VIDEOS_VIEW;
        } else if (items.get(position) instanceof TopNewsHeadlinesVO) {
            return TRENDING_STORIES_VIEW;
        } else if (items.get(position) instanceof StoriesHeaderVO) {
            return STORY_HEADER_VIEW;
        } else if ((Secret) items.get(position) != null
                && ((Secret) items.get(position)).getSecretType()
                .equalsIgnoreCase(FeedType.TRENDING.getValue())) {
            return 3;
        } else return 1;

    }


    public final void linkifyText(final String txt, TextView label) {
        try {
            ArrayList<String> links = new ArrayList<>();

            // Spans are placed with txt.indexOf, which returns the first occurrence. If the same
            // URL or number appears twice, both matches cover the first range and later copies are
            // not linked.
            String temp1 = txt;
            Matcher m = Patterns.WEB_URL.matcher(temp1);
            Matcher p = Patterns.PHONE.matcher(temp1);
            Pattern emailPattern = Pattern.compile("[a-zA-Z0-9][a-zA-Z0-9_.]*@[a-zA-Z0-9]+([.][a-zA-Z]+)+");
            Matcher emailMatcher = emailPattern.matcher(temp1);

            final SpannableString content = new SpannableString(txt);

            while (m.find()) {
                final String url = m.group();

                // WEB_URL also matches bare domains. Only matches containing "www" or "http"
                // become links.
                if (url.contains("www") || url.contains("http")) {
                } else {
                    continue;
                }
                // YouTube links are left unlinked, but a match containing "youtu" without
                // "youtube" (for example "youtu.be/x") still gets a span.
                if (url.contains("youtu")) {
                    if (url.contains("youtube")) {
                        continue;
                    }
                }

                int start = txt.indexOf(url);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // The same filters are applied again at click time, so a span only
                        // forwards a URL that passed them.
                        if (url.contains("www") || url.contains("http")) {
                        } else {
                            return;
                        }
                        if (url.contains("youtu")) {
                            if (url.contains("youtube")) {
                                return;
                            }
                        }

                        // A URL click is handed to the listener rather than opened here.
                        listener.onTagClick(url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);

                        ds.setColor(SagoonApplication.getAppContext().getResources().
                                getColor(R.color.blue_4440c7));
                    }
                };
                content.setSpan(clickableSpan, start, start + url.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            while (p.find()) {
                final String phone = p.group();
                int start = txt.indexOf(phone);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a number opens the dialer with it prefilled. ACTION_DIAL does
                        // not place the call itself.
                        Uri number = Uri.parse("tel:" + phone);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        getActivity(SecretFeedAdapter.this).startActivity(callIntent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);

                        ds.setColor(
                                SagoonApplication.getAppContext().getResources().
                                        getColor(R.color.blue_4440c7)
                        );
                    }
                };
                content.setSpan(clickableSpan, start, start + phone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // If anything above throws, the catch below leaves the label's text as it was.
            label.setText(content);
        } catch (Exception e) {
        }
    }


    public final void shareSecret(ShareWithModel shareWithModel, String shortUrl, String shortUrl2) {
        // The share uses the row currently bound to currentHolder, so it must be set to the row
        // being shared before this is called.
        int position = currentHolder.getLayoutPosition();
        String thumbnail = ((Secret) items.get(position)).getThumbnail();

        ShareHelper.shareProfileLink(activity, shareWithModel, "share_type_secret",
                ScreenType.SECRET_DETAIL_SCREEN.getValue() + "",
                ((Secret) items.get(position)).getId(), ((Secret) items.get(position)).getContent(),
                thumbnail, ((Secret) items.get(position)).getUrl(), shortUrl, shortUrl2);


    }

    /**
     * itemPosition indexes the local list, and position is the value passed to the listener. Both
     * are skipped entirely when offline.
     */
    public final void removeItem(final int itemPosition, int position) {
        if (AppHelper.checkNetworkConnected(true)) {
            actionListener2.showTopicResult(position, null);
            items.remove(itemPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Same as loadFeed but constructs the task with true. Nothing runs while offline.
     */
    public void refreshFeed() {
        if (AppHelper.checkNetworkConnected(true)) {
            LoadTask loadTask = new LoadTask(true, null);
            loadTask.execute();
        }
    }

    /**
     * A count of 1 uses the singular string with the raw number. Every other count, including 0,
     * uses the plural string with a formatted number.
     */
    public final String countryLabel(int count) {
        if (count == 1)
            return count + activity.getResources().getString(R.string.country);
        else
            return NumberFormatter.formatCount(count) +
                    activity.getResources().getString(R.string.countries);
    }

    /**
     * Shows only the last comment in the list with its author, time and tagged names. Returns true
     * when there is nothing to show, meaning a zero count or an empty list.
     */
    public boolean bindComments(AnimatedHolder holder, Secret secret, int currentPosition) {
        boolean allReplied;

        if (secret.getCommentCount() > 0 && secret.getComments().size() > 0) {
            AnimatedHolder.getOneLineCommentLayout(holder).setVisibility(View.VISIBLE);
            allReplied = false;

            int lastCommentIdx = secret.getComments().size() - 1;
            TaggedUserInfo user = secret.getComments().get(lastCommentIdx).getUserInfo();
            AnimatedHolder.getCommentBy(holder).setText(user.getFullName());

            AnimatedHolder.getCommentDate(holder).setText(DateTimeUtils.timeAgo(
                    secret.getComments().get(lastCommentIdx).getAddedOn()));

            NewComment comment = secret.getComments().get(lastCommentIdx);

            // Tagged names are overwritten with the local contact's first name when one exists.
            // This mutates the TagUser objects held by the comment.
            if (comment.getTagUser() != null && !comment.getTagUser().isEmpty()) {
                for (TagUser tu : comment.getTagUser()) {
                    for (ContactVO contactVO : ContactRoomTasks.contacts) {
                        if (tu.getId().equals(contactVO.getUserId())) {
                            if (contactVO.getFirstName() != null && !contactVO.getFirstName().isEmpty())
                                tu.setName(contactVO.getFirstName());
                        }
                    }
                }

                String content = comment.getContent();

                // Each "{{user:<id>}}" placeholder is replaced by the tagged name before spans are
                // added, so span offsets refer to the replaced text.
                for (TagUser tu : comment.getTagUser()) {
                    content = content.replace(userTagPlaceholder(tu.getId()), tu.getName());
                }

                SpannableString ss = new SpannableString(content);
                for (TagUser tu : comment.getTagUser()) {
                    // Only the first occurrence of each name is styled. A name that is not found
                    // (idx -1) is skipped.
                    int idx = content.indexOf(tu.getName());
                    if (idx >= 0) {
                        ss.setSpan(new MentionSpan(tu.getId(), activity),
                                idx, idx + tu.getName().length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The mention colour depends on count: 0 uses one blue and any other value
                        // the lighter blue.
                        ss.setSpan(new ForegroundColorSpan(activity.getResources().
                                        getColor(count == 0 ? R.color.blue_4440C7 : R.color.blue_A4A6EA)),
                                idx, idx + tu.getName().length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                AnimatedHolder.getCommentContent(holder).setText(ss);
                AnimatedHolder.getCommentContent(holder).setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                AnimatedHolder.getCommentContent(holder).setText(comment.getContent());
            }

            // The remaining count excludes the comment already shown. A count of 2 gives "1 more
            // comment" and a count of 5 gives "4 more comments".
            AnimatedHolder.getSeeMoreComments(holder).setVisibility(
                    (secret.getCommentCount() > 1) ? View.VISIBLE : View.GONE
            );
            if (secret.getCommentCount() == 2) {
                AnimatedHolder.getSeeMoreComments(holder).setText(secret.getCommentCount() - 1 + " more comment");
            } else {
                String label = NumberFormatter.formatCount(secret.getCommentCount() - 1) + " more comments";
                AnimatedHolder.getSeeMoreComments(holder).setText(label);
            }

            AppHelper.loadAlphabetImage(user.getProfileImage(), AnimatedHolder.getProfileImage(holder), user.getShortName());
        } else {
            AnimatedHolder.getOneLineCommentLayout(holder).setVisibility(View.GONE);
            allReplied = true;
        }
        return allReplied;
    }

    /**
     * The signed-in user's own posts return their own mobile. Otherwise the first matching contact
     * with a non-empty raw number is used. If nothing matches, the result is an empty string,
     * never null.
     */
    public final String getContactPhone(CreatedBy createdBy) {
        String phone = "";

        UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (createdBy.getId() == user.getUserId()) {
            return user.getMobile();
        }

        for (ContactVO contactVO : ContactRoomTasks.contacts)
            if (String.valueOf(createdBy.getId()).equals(contactVO.getUserId())) {
                if (contactVO.getRawInput() != null && !contactVO.getRawInput().isEmpty()) {
                    phone = contactVO.getRawInput();
                    break;
                }
            }

        return phone;
    }

    public final void updateCount(int position) {
        if (AppHelper.checkNetworkConnected(true)) {
            actionListener2.showCount(position);
        }
    }

    public final void setBlockedVisibility(UserInfo user, ImageViewHolder holder) {
        if (user.isBlocked()) {
            ImageViewHolder.getBlockedLabel(holder).setVisibility(View.VISIBLE);
        } else {
            ImageViewHolder.getBlockedLabel(holder).setVisibility(View.GONE);
        }
    }

    public final void setActionVisibility(AnimatedHolder holder, int visibility,
                                          int contactsSelectVisibility) {
        AnimatedHolder.getReactionsLayout(holder).setVisibility(visibility);
        AnimatedHolder.getTractionShareLayout(holder).setVisibility(contactsSelectVisibility);
    }

    public final String extractHost(String url) {
        try {
            if (url.startsWith("https")) {
                String host = url.substring(8);
                return host.substring(0, host.indexOf("/"));
            } else if (url.startsWith("http")) {
                String host = url.substring(7);
                return host.substring(0, host.indexOf("/"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * The card is made visible even when secret is null. Only its contents are skipped.
     */
    public final void bindCreator(final Secret secret) {
        AnimatedHolder.getUserProfileCard(pendingHolder).setVisibility(View.VISIBLE);
        if (secret != null) {
            AnimatedHolder.getUserName(pendingHolder).setText(secret.getCreatedBy().getFull_name());

            AppHelper.loadAlphabetImage(secret.getCreatedBy().getProfileImage(),
                    AnimatedHolder.getProfilePicImage(pendingHolder),
                    secret.getCreatedBy().getShortName());

            bindSideRank(secret.getRank());

            String phone = getContactPhone(secret.getCreatedBy());
            if (!phone.isEmpty()) {
                AnimatedHolder.getUserMobile(pendingHolder).setText(phone);
                AnimatedHolder.getUserMobile(pendingHolder).setVisibility(View.VISIBLE);
            } else AnimatedHolder.getUserMobile(pendingHolder).setVisibility(View.GONE);
        }

        AnimatedHolder.getUserProfileCard(pendingHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnimatedHolder.getUserProfileCard(getPendingHolder(SecretFeedAdapter.this)) != null) {
                    AnimatedHolder.getUserProfileCard(getPendingHolder(SecretFeedAdapter.this)).setVisibility(View.GONE);
                }

                // The card hides itself before navigating to the profile and logging the event.
                forwardSetProfileUserId(SecretFeedAdapter.this, getProfileUserId(SecretFeedAdapter.this));

                AnalyticsTracker.trackNavigation(getStoryTitle(SecretFeedAdapter.this), "Other User Profile Screen",
                        "Navigate To Other User Profile Screen", secret.getId() + "", "",
                        getProfileUserId(SecretFeedAdapter.this));
            }
        });
    }

    /**
     * With id "42" this returns "{{user:42}}", the form stored in comment text.
     */
    public final String userTagPlaceholder(String id) {
        return USER_SPECS_TAG.replace("#", id);
    }

    /**
     * Waits 2 seconds, then fades the layout in from fully transparent over 500 ms.
     */
    public final void fadeInView(final ImageViewHolder holder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRootLayout(SecretFeedAdapter.this, ImageViewHolder.getVibrateLayout(holder));
                ImageViewHolder.getVibrateLayout(holder).setAlpha(0f);
                ImageViewHolder.getVibrateLayout(holder).setVisibility(View.VISIBLE);

                // Animate the content view to 100% opacity, and clear any animation listener
                ImageViewHolder.getVibrateLayout(holder).animate()
                        .alpha(1f)
                        .setDuration(500L)
                        .setListener(null);
            }
        }, 2000L);
    }

    public class ConfirmHolder extends RecyclerView.ViewHolder {
        public final Button yesButton, notReallyButton;

        public ConfirmHolder(View itemView) {
            super(itemView);
            yesButton = (Button) itemView.findViewById(R.id.bt_yes);
            notReallyButton = (Button) itemView.findViewById(R.id.bt_not_really);
        }

        public static Button getYesButton(ConfirmHolder holder) {
            return holder.yesButton;
        }

        public static Button getNotReallyButton(ConfirmHolder holder) {
            return holder.notReallyButton;
        }
    }

    /**
     * Holds a horizontal list of trending videos whose adapter is created once per holder and
     * refilled on each bind.
     */
    public class TrendingVideosHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TrendingVideosAdapter adapter;

        public TrendingVideosHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_trending_videos);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(SecretFeedAdapter.this), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new TrendingVideosAdapter(getActivity(SecretFeedAdapter.this),
                    getAnchorView(SecretFeedAdapter.this), getFeedType(SecretFeedAdapter.this));
            recyclerView.setAdapter(adapter);
        }

        public static RecyclerView getRecyclerView(TrendingVideosHolder holder) {
            return holder.recyclerView;
        }

        public static TrendingVideosAdapter getAdapter(TrendingVideosHolder holder) {
            return holder.adapter;
        }
    }

    /**
     * Holds a horizontal list of invite suggestions with its own adapter.
     */
    public class ConnectionsInviteHolder extends RecyclerView.ViewHolder {
        public RecyclerView inviteRecycler;
        public InviteFriendsAdapter adapter;

        public ConnectionsInviteHolder(View itemView) {
            super(itemView);

            inviteRecycler = (RecyclerView) itemView.findViewById(R.id.rv_connections_invite);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(SecretFeedAdapter.this), RecyclerView.HORIZONTAL, false);
            inviteRecycler.setLayoutManager(layoutManager);
            inviteRecycler.setItemAnimator(new DefaultItemAnimator());
            adapter = new InviteFriendsAdapter(getActivity(SecretFeedAdapter.this), getAnchorView(SecretFeedAdapter.this));
            inviteRecycler.setAdapter(adapter);
        }

        public static InviteFriendsAdapter getAdapter(ConnectionsInviteHolder holder) {
            return holder.adapter;
        }
    }

}
