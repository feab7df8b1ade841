/*
 * Shows a profile image as a dialog, inside a frame and star picked by rank, and lets the user
 * share the image of their own profile. newInstance packs the arguments, onCreate unpacks them
 * into fields and registers on the EventBus, and onCreateView inflates the layout and calls
 * setupViews. Tapping share renders the upload layout's drawing cache into a watermarked PNG on a
 * background task. The task then hands the file to a share helper and records an analytics event.
 * When storage permission is missing, the click only requests it and sets pendingShare, and a
 * later SettingsBean event runs the share instead.
 */
package com.obvotor.secrets.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import app.navigation.AppHelper;
import app.share.ShareHelper;
import app.analytics.AnalyticsTracker;
import app.events.SettingsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecretsMediaProfileViewDialogFragment extends DialogFragment implements View.OnClickListener{

    public static Activity hostActivity;

    public String profileImageUrl;
    public String userName;
    /**
     * Values 1, 2 and 3 select the bronze, silver and gold frame and star in setupViews; any other
     * value leaves the layout's defaults.
     */
    public int rankType;
    public int screenWidth;
    public boolean isOtherUser;
    public int profileId;
    public ProgressDialog progressDialog;
    public RelativeLayout uploadLayout;
    /**
     * Set when a share click had to request permission; cleared by the next SettingsBean event,
     * whether or not that event started a share.
     */
    public boolean pendingShare;

    public SecretsMediaProfileViewDialogFragment() {
    }

    /**
     * Creates the dialog with its arguments and keeps the host activity.
     */
    public static SecretsMediaProfileViewDialogFragment newInstance(Activity hostActivity, int rankType, String profileImageUrl,
                                                                    int screenWidth, boolean isOtherUser, int profileId,
                                                                    String userName) {
        SecretsMediaProfileViewDialogFragment frg = new SecretsMediaProfileViewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("rank_type", rankType);
        args.putString("profile_image_url", profileImageUrl);
        args.putInt("screen_width", screenWidth);
        args.putBoolean("isotheruser", isOtherUser);
        args.putInt("profile_id", profileId);
        args.putString("userName", userName);
        frg.setArguments(args);
        // Stored statically; a dialog built without newInstance (as the system restores it)
        // leaves it unset, so setupViews reads drawables through getActivity() instead.
        SecretsMediaProfileViewDialogFragment.hostActivity = hostActivity;
        return frg;
    }

    /**
     * Must run after onCreate has filled the fields from the arguments, because every branch here
     * reads them.
     */
    public final void setupViews(View view) {

        View outerCircle = view.findViewById(R.id.outerline_view_ctl_id);
        ImageView profileImage = view.findViewById(R.id.add_profile);
        ImageView imageOfProfile = view.findViewById(R.id.civ_add_photo);
        ImageView imageOfRank = view.findViewById(R.id.starshow_view_ctl_id);

        uploadLayout = view.findViewById(R.id.rl_upload_photo_parent);
        // The drawing cache is enabled and built here so the share task can later take the whole
        // layout as a bitmap from getDrawingCache.
        uploadLayout.setDrawingCacheEnabled(true);
        uploadLayout.buildDrawingCache();

        // A null or empty URL skips the load and leaves the image view's visibility as the layout
        // sets it.
        if (profileImageUrl != null && !profileImageUrl.isEmpty()) {
            imageOfProfile.setVisibility(View.VISIBLE);
            AppHelper.loadImageWithFallback(profileImageUrl, imageOfProfile);
        }

        // Example: rankType 2 gives the star stroke around the profile and the silver star icon.
        if (rankType == 1) {
            outerCircle.setBackground(getActivity().getDrawable(R.drawable.active_sagooner_profile_stroke));
            imageOfRank.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bronzestar));

        } else if (rankType == 2) {
            outerCircle.setBackground(getActivity().getDrawable(R.drawable.star_sagooner_profile_stroke));
            imageOfRank.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.silverstar));

        } else if (rankType == 3) {
            outerCircle.setBackground(getActivity().getDrawable(R.drawable.super_star_sagooner_profile_stroke));
            imageOfRank.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.goldstar));
        }

        TextView shareNowTV = view.findViewById(R.id.tvsharenow_id);

        // For another user's profile the name goes into the caption, the other-user caption shows
        // and the share button and messages are hidden, so only a user's own profile gets a share
        // button.
        if (isOtherUser) {
            shareNowTV.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_profile_caption)).setText(userName);
            ((TextView) view.findViewById(R.id.tv_other_user_caption_id)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_profile_caption2)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_message_id)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_message_id2)).setVisibility(View.GONE);

        } else {
            shareNowTV.setVisibility(View.VISIBLE);
            shareNowTV.setOnClickListener(this);
        }

        ((ImageView) view.findViewById(R.id.back_btn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvsharenow_id:
                uploadLayout.getDrawingCache();
                // Without storage permission, a request is made and the share does not run now; a
                // later SettingsBean event starts it, as pendingShare records.
                if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 10 is the same one the media view dialog uses for its storage
                    // request.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    pendingShare = true;
                } else {
                    // With permission granted, the share starts only when AppHelper's network
                    // check returns true; otherwise the click ends here.
                    if (AppHelper.checkNetworkConnected(true)) {
                        new ProfileImageShareTask().execute();
                    }
                }
                break;

            case R.id.back_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Return DialogFragment to desired style
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        Bundle args = getArguments();
        profileImageUrl = args.getString("profile_image_url");
        rankType = args.getInt("rank_type");
        screenWidth = args.getInt("screen_width");
        isOtherUser = args.getBoolean("isotheruser");
        profileId = args.getInt("profile_id");
        userName = args.getString("userName");

        // Registered so onEvent can start the share once permission is granted; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Built once per fragment and reused by every share task, which shows it in onPreExecute
        // and dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ColorDrawable of 0 is fully transparent ARGB, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Taps outside do not close the dialog; it closes through the back button's dismiss or the
        // system back key.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.profile_achievement_frg_view, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A SettingsBean event starts a share only when a share click is waiting for permission.
     */
    @Subscribe
    public void onEvent(SettingsBean mSettingBean) {

        // Example: a click without permission sets pendingShare to true; the next event with the
        // network up starts one task and resets the flag, so a second event starts nothing.
        if (pendingShare && AppHelper.checkNetworkConnected(true)) {
            new ProfileImageShareTask().execute();
        }
        pendingShare = false;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * imagePath is written in the background step and read in onPostExecute.
     */
    public class ProfileImageShareTask extends AsyncTask<Void, Void, Void> {

        public String imagePath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The message is set right after show, on the same dialog instance.
            progressDialog.show();
            progressDialog.setMessage(SagoonApplication.getAppContext().getResources().getString(R.string.downloading));
        }

        @Override
        public Void doInBackground(Void... params) {

            try {

                // A cache file with the ProfileImage prefix and .png suffix becomes the output of
                // the watermark step.
                imagePath = AppHelper.getCacheMediaFile("ProfileImage", ".png");
                Bitmap original = uploadLayout.getDrawingCache();
                // The width passed in is the screen width the dialog was created with.
                AppHelper.drawWatermarkAndSave(getScreenWidth(SecretsMediaProfileViewDialogFragment.this), original, imagePath);

            } catch (Exception ex) {
            }
            // Any exception in capture or save is swallowed, so onPostExecute still runs with
            // whatever imagePath holds, possibly null.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getProgressDialog(SecretsMediaProfileViewDialogFragment.this).dismiss();

            try {
                // The analytics event below fires only when this share call does not throw; the
                // catch swallows failures of either call.
                ShareHelper.shareImageFile(getActivity(), imagePath);

                // Track the event
                AnalyticsTracker.trackAchievement("Share Now Button Clicked","" + getProfileId(SecretsMediaProfileViewDialogFragment.this),
                        getRankType(SecretsMediaProfileViewDialogFragment.this), AppHelper.getSagoonerTitle(getRankType(SecretsMediaProfileViewDialogFragment.this)));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * These static accessors hand the inner task the fields of the fragment reference it is given.
     */
    public static ProgressDialog getProgressDialog (SecretsMediaProfileViewDialogFragment frgRef) {
        return frgRef.progressDialog;
    }

    public static int getScreenWidth (SecretsMediaProfileViewDialogFragment frgRef) {
        return frgRef.screenWidth;
    }

    public static RelativeLayout getUploadLayout (SecretsMediaProfileViewDialogFragment frgRef) {
        return frgRef.uploadLayout;
    }

    public static int getProfileId (SecretsMediaProfileViewDialogFragment frgRef) {
        return frgRef.profileId;
    }

    public static int getRankType (SecretsMediaProfileViewDialogFragment frgRef) {
        return frgRef.rankType;
    }
}
