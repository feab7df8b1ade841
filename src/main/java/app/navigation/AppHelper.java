package app.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.regions.Regions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.CreatedBy;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;

import app.callback.ApiCallback;
import app.chat.AwsConfig;
import app.logging2.LogUtils;
import app.network.ApiClients;
import app.session.PreferenceStore;
import app.session2.AppSession;
import app.util.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static helpers shared by the whole app: session state read from the stored user info,
 * connectivity, keyboard, messages, navigation to sign-in, gated-action prompts, image loading with
 * Glide and media files.
 */
public class AppHelper {

    /**
     * Tag of the blocked-account strip that checkBlockedUserView adds to an activity's content.
     */
    private static final String BLOCKED_VIEW_TAG = "blocked_user_view";

    private static final String LANDING_ACTIVITY = "com.obvotor.account.login.ui.activity.SignInSignUpLandingActivity";

    /**
     * Folder of saved story media, the same one ImageFileHelper uses.
     */
    private static final String MEDIA_FOLDER = "Nimbly/NimblyMedia";

    /**
     * Drawable and matching text colour for avatars, chosen by the first letter of a name.
     */
    private static final int[] PROFILE_COLORS = {
            R.drawable.apphelper_avatar_1,
            R.drawable.apphelper_avatar_2,
            R.drawable.apphelper_avatar_3,
            R.drawable.apphelper_avatar_4,
            R.drawable.apphelper_avatar_5
    };
    private static final int[] INITIALS_COLORS = {
            R.color.apphelper_initials_1,
            R.color.apphelper_initials_2,
            R.color.apphelper_initials_3,
            R.color.apphelper_initials_4,
            R.color.apphelper_initials_5
    };

    /* ----------------------------------------------------------------------------------------
    SESSION
    ---------------------------------------------------------------------------------------- */

    private static PreferenceStore getPreferences() {
        return SagoonApplication.getInstance().getPreferenceHelper();
    }

    /**
     * The session token stored under "token"; "" when signed out.
     */
    public static String getAuthToken() {
        return getPreferences().getString("token");
    }

    /**
     * A random id made on first use and kept in the preferences (key "UUID"), so it stays the same
     * for the life of the installation. Synchronized because request threads ask for it at once.
     */
    public static synchronized String getOrCreateDeviceId() {
        PreferenceStore preferences = getPreferences();
        String deviceId = preferences.getUuid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            preferences.saveUuid(deviceId);
        }
        return deviceId;
    }

    /**
     * The device's time zone id, e.g. "Asia/Kolkata".
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * True when the stored user has verified the mobile number (is_mobile_verified == 1).
     */
    public static boolean isMobileVerified() {
        UserInfo userInfo = getPreferences().getUserInfo();
        return userInfo != null && userInfo.getIsMobileVerified() != null && userInfo.getIsMobileVerified() == 1;
    }

    /**
     * True when the stored user's account is blocked (is_blocked).
     */
    public static boolean isUserBlocked() {
        UserInfo userInfo = getPreferences().getUserInfo();
        return userInfo != null && userInfo.isUserBlocked();
    }

    /**
     * True when the user may use a gated action: verified and not blocked. With showPrompt the
     * verify sheet or the disabled-account popup is shown on the current activity otherwise.
     */
    public static boolean checkAccess(boolean showPrompt) {
        Activity activity = SagoonApplication.getInstance().getCurrentActivity();
        if (!isMobileVerified()) {
            if (showPrompt && activity != null) {
                showVerifyNumberSheet(activity, activity.getClass().getSimpleName());
            }
            return false;
        }
        if (isUserBlocked()) {
            if (showPrompt && activity != null) {
                showDisabledAccountPopup(activity);
            }
            return false;
        }
        return true;
    }

    /**
     * Registers the push token (sent in every BasePO as fcm_token) with the server after sign-in,
     * sign-up or a password reset. The result is only logged.
     */
    public static void sendNotifyRequest() {
        ApiClients.mainRepositoryFactory().managePushNotificationToken(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                LogUtils.debug("push token registered");
            }

            @Override
            public void onFailure(Object error) {
                LogUtils.warn("push token registration failed");
            }
        }, new BasePO());
    }

    /**
     * Full logout: drops the session token, the stored user and the data cached for that user,
     * marks the device as logged out and ends the chat session. Runs when the server confirms
     * the logout request (id 195).
     */
    public static void logout() {
        PreferenceStore preferences = getPreferences();
        String[] userKeys = {"token", "user_info", "next_screen_name", "is_already_sigin", "smart_card_info",
                "profile_coin", "local_stories", "selected_contacts", "secret_available_topics",
                "private_secret_available_topics", "topic_label", "dashboard_banner_vo", "close_cards", "cookies",
                "social_smart_card_activated"};
        for (String key : userKeys) {
            preferences.removeKey(key);
        }
        preferences.saveBoolean("is_partially_logout", false);
        preferences.saveBoolean("is_logout", true);
        AppSession.getInstance().clearSession();
    }

    /**
     * Sends the logout request for "forget account". The caller moves on to the intro screen
     * itself; the response (id 195) comes back to the callback, which then calls logout().
     */
    public static void logoutAndNavigate(ApiCallback callback) {
        ApiClients.mainRepositoryFactory().logout(callback, new BasePO());
    }

    /**
     * Signs the chat user out of the Cognito user pool (on every device when global) and clears
     * the cached AWS identity and credentials, so the next chat sign-in gets new ones.
     */
    public static void signOutUser(boolean global) {
        try {
            MOODTALK moodtalk = getPreferences().getMoodTalk();
            String region = (moodtalk != null && !TextUtils.isEmpty(moodtalk.getAWSREGION())) ? moodtalk.getAWSREGION() : AwsConfig.region;
            String poolId = (moodtalk != null && !TextUtils.isEmpty(moodtalk.getUSERPOOLID())) ? moodtalk.getUSERPOOLID() : AwsConfig.userPoolId;
            String clientId = (moodtalk != null && !TextUtils.isEmpty(moodtalk.getUSERPOOLCLIENTID())) ? moodtalk.getUSERPOOLCLIENTID() : AwsConfig.clientId;
            String clientSecret = (moodtalk != null && !TextUtils.isEmpty(moodtalk.getCLLIENTSECRET())) ? moodtalk.getCLLIENTSECRET() : AwsConfig.cachedToken;
            CognitoUserPool userPool = new CognitoUserPool(SagoonApplication.getAppContext(), poolId, clientId, clientSecret, Regions.fromName(region));
            CognitoUser user = userPool.getCurrentUser();
            if (global) {
                user.globalSignOutInBackground(new GenericHandler() {
                    @Override
                    public void onSuccess() {
                        LogUtils.debug("chat user signed out everywhere");
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        LogUtils.warn("chat global sign-out failed: " + exception.getMessage());
                    }
                });
            } else {
                user.signOut();
            }
        } catch (Exception e) {
            LogUtils.warn("chat sign-out failed: " + e.getMessage());
        }
        CognitoCachingCredentialsProvider credentialsProvider = AppSession.getInstance().getCredentialsProvider();
        if (credentialsProvider != null) {
            credentialsProvider.clear();
        }
    }

    /* ----------------------------------------------------------------------------------------
    NAVIGATION
    ---------------------------------------------------------------------------------------- */

    /**
     * Opens the sign-in landing screen with the given layout type (4 = a user still known on this
     * device, after a partial logout) as a new task, and finishes the current screen.
     */
    public static void openSignIn(int type, Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, LANDING_ACTIVITY);
        intent.putExtra("STORY_LISTING_TYPE", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The same as openSignIn, for the dashboard's logout (partial logout).
     */
    public static void openSignInFromDashboard(int type, Activity activity) {
        openSignIn(type, activity);
    }

    /**
     * Opens a web page in the browser. A URL without a scheme gets "http://".
     */
    public static void openWebView(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + url);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.apphelper_no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens this app's page in the Play Store app, or on the web when the store is missing.
     */
    public static void openPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openWebView(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Bottom sheet asking to verify the mobile number; "Verify now" opens the OTP screen with
     * verify_now and the source of the gated action.
     */
    public static void showVerifyNumberSheet(Activity activity, final String source) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout layout = createDialogLayout(activity, activity.getString(R.string.apphelper_verify_title),
                activity.getString(R.string.apphelper_verify_message));
        Button verifyButton = new Button(activity);
        verifyButton.setText(R.string.apphelper_verify_now);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle data = new Bundle();
                data.putBoolean("verify_now", true);
                data.putString("source", source);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, data, false);
            }
        });
        layout.addView(verifyButton);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Same prompt as showVerifyNumberSheet.
     */
    public static void showVerificationRequired(Activity activity, String source) {
        showVerifyNumberSheet(activity, source);
    }

    /**
     * Tells a blocked user the action is not available; "Know more" opens the blocked-account
     * screen in its disabled mode.
     */
    public static void showDisabledAccountPopup(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.apphelper_disabled_title)
                .setMessage(R.string.apphelper_disabled_message)
                .setPositiveButton(R.string.apphelper_know_more, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        data.putBoolean("isdisabled", true);
                        ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_USER_BLOCKED, data, false);
                    }
                })
                .setNegativeButton(R.string.apphelper_ok, null)
                .show();
    }

    /**
     * Same popup as showDisabledAccountPopup.
     */
    public static void showBlockedUserAlert(Activity activity) {
        showDisabledAccountPopup(activity);
    }

    /**
     * Shows a strip at the bottom of the activity's content while the user is blocked (tapping it
     * shows the disabled-account popup) and hides it otherwise. Safe to call again, e.g. on every
     * resume.
     */
    public static void checkBlockedUserView(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View blockedView = content.findViewWithTag(BLOCKED_VIEW_TAG);
        if (isUserBlocked()) {
            if (blockedView == null) {
                TextView banner = new TextView(activity);
                banner.setTag(BLOCKED_VIEW_TAG);
                banner.setText(R.string.apphelper_blocked_banner);
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(activity.getResources().getColor(R.color.apphelper_banner_text));
                banner.setBackgroundColor(activity.getResources().getColor(R.color.apphelper_banner_bg));
                int padding = (int) dpToPx(12, activity);
                banner.setPadding(padding, padding, padding, padding);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDisabledAccountPopup(activity);
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                content.addView(banner, params);
                blockedView = banner;
            }
            blockedView.setVisibility(View.VISIBLE);
            blockedView.bringToFront();
        } else if (blockedView != null) {
            blockedView.setVisibility(View.GONE);
        }
    }

    /**
     * The privacy / terms explanation of the contacts features, with its two links.
     */
    public static void showLearnMorePopup(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView messageView = new TextView(activity);
        int padding = (int) dpToPx(24, activity);
        messageView.setPadding(padding, padding, padding, 0);
        DialogUtils.setLinkedLegalText(activity, messageView);
        new AlertDialog.Builder(activity)
                .setView(messageView)
                .setPositiveButton(R.string.apphelper_ok, null)
                .show();
    }

    /* ----------------------------------------------------------------------------------------
    SHARE
    ---------------------------------------------------------------------------------------- */

    /**
     * Lists the apps that can share a story and reports the pick to the callback.
     */
    public static void showShareOptions(Activity activity, ShareCallback callback) {
        showShareTargets(activity, ShareType.TYPE_GENERAL_SHARE.getValue(), callback);
    }

    /**
     * Same list, for a news headline.
     */
    public static void showShareDialog(Activity activity, ShareCallback callback) {
        showShareTargets(activity, ShareType.TYPE_GENERAL_SHARE.getValue(), callback);
    }

    /**
     * Lists the apps that take the media's type (video or image).
     */
    public static void showShareBottomSheet(Activity activity, String mediaType, ShareCallback callback) {
        String mimeType = MediaModel.MEDIA_VIDEO.equals(mediaType) ? ShareType.TYPE_VIDEO_SHARE.getValue() : ShareType.TYPE_IMAGE_SHARE.getValue();
        showShareTargets(activity, mimeType, callback);
    }

    /**
     * Bottom sheet with one row per app that handles ACTION_SEND for the type. The picked app goes
     * to onShareWith together with its package name.
     */
    private static void showShareTargets(Activity activity, String mimeType, final ShareCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final PackageManager packageManager = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType(mimeType);
        final List<ShareWithModel> targets = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(sendIntent, 0)) {
            targets.add(new ShareWithModel(info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), info));
        }
        final int iconSize = (int) dpToPx(36, activity);
        final int iconPadding = (int) dpToPx(16, activity);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout layout = createDialogLayout(activity, activity.getString(R.string.apphelper_share_via), null);
        // A story (plain share) can also be shared inside the app: the caller's onShareInApp opens
        // that (the send-to-contacts screen from the feed, the story from headlines and videos).
        if (ShareType.TYPE_GENERAL_SHARE.getValue().equals(mimeType)) {
            TextView inApp = new TextView(activity);
            inApp.setId(R.id.tv_share_in_app);
            inApp.setText(R.string.share_in_app);
            inApp.setPadding(0, iconPadding, 0, iconPadding);
            inApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onShareInApp();
                }
            });
            layout.addView(inApp);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<ShareWithModel>(activity, android.R.layout.simple_list_item_1, targets) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                ShareWithModel target = getItem(position);
                row.setText(target.getName());
                Drawable icon = target.getIcon();
                if (icon != null) {
                    icon.setBounds(0, 0, iconSize, iconSize);
                }
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(iconPadding);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                ShareWithModel target = targets.get(position);
                callback.onShareWith(target, target.getIntentInfo().activityInfo.packageName);
            }
        });
        layout.addView(listView);
        dialog.setContentView(layout);
        dialog.show();
    }

    /* ----------------------------------------------------------------------------------------
    CONNECTIVITY, KEYBOARD AND MESSAGES
    ---------------------------------------------------------------------------------------- */

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when a network is connected. When not, showMessage shows the no-internet message.
     */
    public static boolean checkNetworkConnected(boolean showMessage) {
        boolean connected = isNetworkAvailable(SagoonApplication.getAppContext());
        if (!connected && showMessage) {
            showNoNetworkError();
        }
        return connected;
    }

    public static void showNoNetworkError() {
        showSnackbarIfNotEmpty(SagoonApplication.getAppContext().getString(R.string.apphelper_no_internet));
    }

    /**
     * Hides the soft keyboard from the view's window, or from the focused view of an activity.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getCurrentFocus();
        }
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and brings up the soft keyboard for it.
     */
    public static void toggleKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (view != null) {
            view.requestFocus();
        }
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Shows a snackbar on the activity in front, or a toast when there is none. Empty messages are
     * ignored.
     */
    public static void showSnackbarIfNotEmpty(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = SagoonApplication.getInstance().getCurrentActivity();
                View root = activity != null ? activity.findViewById(android.R.id.content) : null;
                if (root != null) {
                    Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SagoonApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Snackbar with Undo after a story was hidden from the feed: Undo posts a TagBean, on which the
     * feed puts the removed stories back; any other dismissal (timeout, swipe, another snackbar)
     * confirms the hide through the listener, which then sends it to the server. Without a view it
     * falls back to a plain message and confirms nothing.
     */
    public static void showUndoSnackbar(final app.secret.share.ParentPresenter listener, View view, String message) {
        if (view == null) {
            showSnackbarIfNotEmpty(message);
            return;
        }
        showUndoSnackbar(view, message, () -> org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.TagBean()), () -> {
            if (listener != null) {
                listener.onHideConfirmed(-1);
            }
        });
    }

    /** The hide message of the feed; the same Undo snackbar as showUndoSnackbar. */
    public static void showSnackBar(app.secret.share.ParentPresenter listener, View view, String message) {
        showUndoSnackbar(listener, view, message);
    }

    /**
     * Snackbar with Undo after a headline was hidden: Undo calls onUndo, any other dismissal
     * (timeout, swipe, another snackbar) calls onHideConfirmed.
     */
    public static void showHideUndoSnackbar(final app.core.feed.helper.FeedHelper.HideUndoListener listener, View view, String message) {
        showUndoSnackbar(view, message, listener::onUndo, listener::onHideConfirmed);
    }

    /**
     * Snackbar with Undo for a hidden item: Undo calls onHideUndone, any other dismissal (timeout,
     * swipe, another snackbar) calls onHideConfirmed.
     */
    public static void showUndoSnackbarForItem(final app.trending.video.TrendingVideoFragment.HideUndoListener listener, View view, String message) {
        showUndoSnackbar(view, message, listener::onHideUndone, listener::onHideConfirmed);
    }

    /**
     * The long Undo snackbar the hide actions share: Undo runs onUndo, any other dismissal
     * (timeout, swipe, another snackbar) runs onConfirmed.
     */
    private static void showUndoSnackbar(View view, String message, final Runnable onUndo, final Runnable onConfirmed) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.apphelper_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handled in onDismissed, which reports DISMISS_EVENT_ACTION for this click.
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                if (event == DISMISS_EVENT_ACTION) {
                    onUndo.run();
                } else {
                    onConfirmed.run();
                }
            }
        });
        snackbar.show();
    }

    /**
     * Shows the message as a toast unless it is empty.
     */
    public static void showMessageIfNotEmpty(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showToast(message);
    }

    /**
     * Shows the non-empty messages, one per line.
     */
    public static void showMessageIfNotEmpty(String[] messages) {
        if (messages == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        for (String message : messages) {
            if (!TextUtils.isEmpty(message)) {
                lines.add(message);
            }
        }
        showMessageIfNotEmpty(TextUtils.join("\n", lines));
    }

    public static void showToast(final String message) {
        if (message == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SagoonApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A long toast for an error text, unless it is empty.
     */
    public static void showErrorToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SagoonApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showToastIfNotEmpty(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }


    public static void copyTextToClipboard(TextView textView) {
        Context context = textView.getContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText()));
        Toast.makeText(context, R.string.apphelper_copied, Toast.LENGTH_SHORT).show();
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /* ----------------------------------------------------------------------------------------
    VALUES
    ---------------------------------------------------------------------------------------- */

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Id of res/raw/&lt;name&gt;, or 0 when there is none.
     */
    public static int getRawResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Lowercase hex MD5 of the text; the text itself if MD5 is unavailable.
     */
    public static String md5Hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Digits only, e.g. "+91" gives "91"; null gives "".
     */
    public static String stripNonDigits(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * A birthday typed as dd/MM/yyyy: a real calendar date, not in the future.
     */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        format.setLenient(false);
        try {
            Date parsed = format.parse(date);
            return parsed != null && !parsed.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Checks the number against the country's numbering plan; countryCode is the calling code
     * without "+", e.g. "977".
     */
    public static boolean isValidPhoneNumber(String number, String countryCode) {
        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            String region = phoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(stripNonDigits(countryCode)));
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(number, region);
            return phoneNumberUtil.isValidNumber(phoneNumber);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * "+&lt;country code&gt; &lt;mobile&gt;" of the user.
     */
    public static String formatMobile(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMobile())) {
            return "";
        }
        return "+" + stripNonDigits(userInfo.getMobileCountryCode()) + " " + userInfo.getMobile();
    }

    /**
     * Id of the story's owner as text, compared with the signed-in user's id to tell own stories
     * apart; "" when the story carries no owner.
     */
    public static String encryptSecret(Secret secret) {
        if (secret == null) {
            return "";
        }
        CreatedBy createdBy = secret.getCreatedBy();
        return createdBy != null ? "" + createdBy.getId() : "";
    }

    /**
     * Same as encryptSecret.
     */
    public static String getOwnerId(Secret secret) {
        return encryptSecret(secret);
    }

    /**
     * Name of the topic with the given id in the list, or "".
     */
    public static String getTopicName(List<Topic> topics, Integer topicId) {
        if (topics == null || topicId == null) {
            return "";
        }
        for (Topic topic : topics) {
            if (topic != null && topicId.equals(topic.getId()) && topic.getTopic() != null) {
                return topic.getTopic();
            }
        }
        return "";
    }

    /**
     * Marks one topic of the stored topic list as followed or not.
     */
    public static void setTopicSelected(int topicId, boolean selected) {
        List<Topic> topics = getPreferences().getTopics();
        if (topics == null) {
            return;
        }
        for (Topic topic : topics) {
            if (topic.getId() != null && topic.getId() == topicId) {
                topic.setSelected(selected);
            }
        }
        getPreferences().saveTopics(topics);
    }

    /**
     * Marks the topics with the given ids (Integer or text) of the stored topic list as followed.
     */
    public static void selectTopics(Object[] topicIds) {
        List<Topic> topics = getPreferences().getTopics();
        if (topics == null || topicIds == null) {
            return;
        }
        Set<String> ids = new HashSet<>();
        for (Object topicId : topicIds) {
            ids.add(String.valueOf(topicId));
        }
        for (Topic topic : topics) {
            if (topic.getId() != null && ids.contains(String.valueOf(topic.getId()))) {
                topic.setSelected(true);
            }
        }
        getPreferences().saveTopics(topics);
    }

    /**
     * Title of a rank type (1 active, 2 star, 3 super star), for analytics; "" for no rank.
     */
    public static String getRankTitle(int rankType) {
        switch (rankType) {
            case 1:
                return "Active Sagooner";
            case 2:
                return "Star Sagooner";
            case 3:
                return "Super Star Sagooner";
            default:
                return "";
        }
    }

    public static String getSagoonerTitle(int rankType) {
        return getRankTitle(rankType);
    }

    /**
     * How a contact is related to the user: 1 a direct contact, 2 a contact of a contact, higher
     * further out.
     */
    public static String getRelationshipLabel(int friendGroup) {
        Context context = SagoonApplication.getAppContext();
        if (friendGroup == 1) {
            return context.getString(R.string.apphelper_relation_contact);
        } else if (friendGroup == 2) {
            return context.getString(R.string.apphelper_relation_contact_of_contact);
        }
        return context.getString(R.string.apphelper_relation_extended);
    }

    /**
     * Index into PROFILE_COLORS / INITIALS_COLORS from the first letter; 0 for no letter.
     */
    private static int getColorIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        char first = Character.toLowerCase(name.charAt(0));
        if (first < 'a' || first > 'z') {
            return 0;
        }
        return (first - 'a') % PROFILE_COLORS.length;
    }

    /**
     * Round coloured avatar background for a name (drawable resource).
     */
    public static int getProfileColorRes(String name) {
        return PROFILE_COLORS[getColorIndex(name)];
    }

    /**
     * Colour resource of the initials drawn on getProfileColorRes of the same name.
     */
    public static int getInitialsColorRes(String name) {
        return INITIALS_COLORS[getColorIndex(name)];
    }

    /* ----------------------------------------------------------------------------------------
    IMAGES (Glide)
    ---------------------------------------------------------------------------------------- */

    /**
     * Round picture; until it loads, or without one, the coloured avatar of the name shows.
     */
    public static void loadAlphabetImage(String url, ImageView imageView, String name) {
        int avatar = getProfileColorRes(name);
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(avatar).error(avatar))
                .into(imageView);
    }

    public static void loadImageWithInitials(String url, ImageView imageView, String name) {
        loadAlphabetImage(url, imageView, name);
    }

    public static void loadProfileImage(String url, ImageView imageView, String name) {
        loadAlphabetImage(url, imageView, name);
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.apphelper_default_avatar)
                        .error(R.drawable.apphelper_default_avatar))
                .into(imageView);
    }

    /**
     * Picture with the grey default avatar as placeholder and fallback.
     */
    public static void loadImageWithFallback(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.apphelper_default_avatar).error(R.drawable.apphelper_default_avatar))
                .into(imageView);
    }

    /**
     * Plain load of a URL or file path.
     */
    public static void loadLocalImage(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.apphelper_placeholder))
                .into(imageView);
    }

    public static void loadImageFitCenter(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }

    public static void loadImageNoPlaceholder(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().dontAnimate())
                .into(imageView);
    }

    public static void loadFlagImage(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.apphelper_placeholder))
                .into(imageView);
    }

    /**
     * Picture with rounded corners.
     */
    public static void loadRoundImage(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) dpToPx(8, imageView.getContext()))))
                .into(imageView);
    }

    /**
     * Full picture, showing the small preview image while it loads.
     */
    public static void loadImageWithPreview(String url, ImageView imageView, String previewUrl) {
        loadMediaImage(url, previewUrl, imageView);
    }

    public static void loadMediaImage(String url, String thumbnailUrl, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .thumbnail(Glide.with(imageView).load(thumbnailUrl))
                .apply(new RequestOptions().placeholder(R.drawable.apphelper_placeholder))
                .into(imageView);
    }

    /* ----------------------------------------------------------------------------------------
    FILES
    ---------------------------------------------------------------------------------------- */

    /**
     * New file path in the saved-media folder (shared storage before Android Q, the app's external
     * cache from Q on), e.g. StoryImage_20200101_101010.png.
     */
    public static String getMediaFile(String prefix, String extension) {
        return ImageFileHelper.createTimestampedFile(MEDIA_FOLDER, prefix, extension).getAbsolutePath();
    }

    /**
     * New file path in the app's cache, for media that is only shared (the file provider covers
     * the cache folder).
     */
    public static String getCacheMediaFile(String prefix, String extension) {
        File folder = new File(SagoonApplication.getAppContext().getCacheDir(), "NimblyShare");
        folder.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return new File(folder, prefix + timeStamp + extension).getAbsolutePath();
    }

    /**
     * Path for a new capture: 100 a video (.mp4), 101 a photo (.jpg), in the saved-media folder.
     */
    public static String getStoryMediaPath(int mediaType) {
        return mediaType == 101 ? getMediaFile("IMG_", ".jpg") : getMediaFile("VID_", ".mp4");
    }

    /**
     * The same, in the app's cache.
     */
    public static String getStoryMediaPathCached(int mediaType) {
        return mediaType == 101 ? getCacheMediaFile("IMG_", ".jpg") : getCacheMediaFile("VID_", ".mp4");
    }

    /**
     * Downloads an image to the cache (for sharing) or to the saved-media folder. Blocking; returns
     * the local path, or null on failure.
     */
    public static String downloadImage(String url, boolean share) {
        String path = share ? getCacheMediaFile("StoryImage_", ".jpg") : getMediaFile("StoryImage_", ".jpg");
        return downloadToFile(url, path);
    }

    public static String downloadVideo(String url, boolean share) {
        String path = share ? getCacheMediaFile("StoryVideo_", ".mp4") : getMediaFile("StoryVideo_", ".mp4");
        return downloadToFile(url, path);
    }

    private static String downloadToFile(String url, String path) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(path);
        InputStream input = null;
        OutputStream output = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(180000);
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.warn("download failed: " + e.getMessage());
            file.delete();
            return null;
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the bitmap to the path, as PNG for a .png path and as JPEG otherwise.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            Bitmap.CompressFormat format = path.toLowerCase(Locale.ENGLISH).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, output);
        } catch (Exception e) {
            LogUtils.warn("saving image failed: " + e.getMessage());
        } finally {
            try {
                if (output != null) output.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Saves the image with the second bitmap (e.g. the story text) stacked under it, or the image
     * alone when there is no second bitmap.
     */
    public static void mergeShareImage(Bitmap image, Bitmap below, String path) {
        if (image == null) {
            return;
        }
        if (below == null) {
            saveBitmapToFile(image, path);
            return;
        }
        int width = Math.max(image.getWidth(), below.getWidth());
        Bitmap merged = Bitmap.createBitmap(width, image.getHeight() + below.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, (width - image.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(below, (width - below.getWidth()) / 2f, image.getHeight(), null);
        saveBitmapToFile(merged, path);
    }

    /**
     * Same as mergeShareImage.
     */
    public static void saveBitmap(Bitmap image, Bitmap below, String path) {
        mergeShareImage(image, below, path);
    }

    /**
     * Saves a copy of the bitmap with the app name drawn in its bottom-right corner, sized from the
     * screen width.
     */
    public static void drawWatermarkAndSave(int screenWidth, Bitmap original, String path) {
        if (original == null) {
            return;
        }
        Bitmap marked = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(Math.max(screenWidth, marked.getWidth()) / 25f);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2f;
        canvas.drawText(SagoonApplication.getAppContext().getString(R.string.app_name),
                marked.getWidth() - margin, marked.getHeight() - margin, paint);
        saveBitmapToFile(marked, path);
    }

    /* ----------------------------------------------------------------------------------------
    INTERNAL
    ---------------------------------------------------------------------------------------- */

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Vertical layout with padding, a bold title and an optional message, for the sheets above.
     */
    private static LinearLayout createDialogLayout(Context context, String title, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) dpToPx(24, context);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleView);
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            layout.addView(messageView);
        }
        return layout;
    }

    /**
     * Two-colour gradient background; shape is a GradientDrawable shape (0 rectangle, 1 oval).
     */
    public static class GradientShape extends GradientDrawable {

        public GradientShape(int[] colors, int cornerRadius, int shape) {
            super(Orientation.TOP_BOTTOM, colors);
            setShape(shape);
            setCornerRadius(cornerRadius);
        }

        /**
         * The same gradient with a white outline, e.g. for a round colour-picker button.
         */
        public static class StrokedGradientShape extends GradientShape {

            public StrokedGradientShape(int[] colors, int cornerRadius, int shape) {
                super(colors, cornerRadius, shape);
                setStroke((int) dpToPx(2, SagoonApplication.getAppContext()), Color.WHITE);
            }
        }
    }
}
