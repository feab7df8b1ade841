/*
 * Shows a secret's media items full screen in a swipeable pager with a dot indicator, and offers a
 * menu to share or save the first item. onCreate unpacks the arguments from newInstance,
 * onCreateView builds the pager and dots through setupViews, and page changes move the highlighted
 * dot. Share and save actions check storage permission. When it is missing they request it, record
 * in permissionPending and pendingDownload what to do, and let the next ConfigBean event run the
 * download. MediaDownloadTask fetches the image or video on a worker thread, then shares it, or
 * shows a toast.
 */
package com.obvotor.secrets.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.zoom.HackyViewPager;

import app.navigation.AppHelper;
import app.navigation.ShareCallback;
import app.events.ConfigBean;
import app.media.pager.MediaPagerAdapter;
import app.share.ShareHelper;
import app.analytics.AnalyticsTracker;
import app.analytics2.ScreenViewTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecretsMediaViewDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ShareCallback {

    public HackyViewPager pager;
    public ArrayList<MediaModel> mediaList;
    public MediaPagerAdapter adapter;
    public int initialPosition;
    /**
     * Index of the dot currently drawn orange; starts at initialPosition and is updated only by
     * updateDotIndicator.
     */
    public int currentPosition;

    // Media control stuff
    public View dotsLayout;
    public ImageView[] dotViews = null;
    /**
     * Share mode to replay after the permission request: true shares with other apps, false only
     * saves.
     */
    public boolean pendingDownload;
    /**
     * True while a storage request from either menu action waits for the ConfigBean event that
     * replays the download.
     */
    public boolean permissionPending;
    public String secretId;
    public String canonicalUrl;

    // ProgressDialog stuff
    public ProgressDialog progressDialog;

    // Other stuff
    public Activity activity;

    public SecretsMediaViewDialogFragment() {
    }

    public static SecretsMediaViewDialogFragment newInstance(ArrayList<MediaModel> mediaList, int position, String secretId, String canonicalUrl) {
        SecretsMediaViewDialogFragment frg = new SecretsMediaViewDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("m_list", mediaList);
        args.putInt("c_pos", position);
        args.putString("canonical_url", canonicalUrl);
        args.putString("secret_id", secretId);
        frg.setArguments(args);
        return frg;
    }

    public final void setupViews(View view) {
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        ImageView showMenuBtn = view.findViewById(R.id.menu_btn);
        // A secret id of "-1" hides the menu, so no share or save is offered; any other id wires
        // the menu to onClick.
        if (secretId.equals("-1")){
            showMenuBtn.setVisibility(View.GONE);
        } else {
            showMenuBtn.setOnClickListener(this);
        }

        dotsLayout = view.findViewById(R.id.dots_layout);
        pager = view.findViewById(R.id.pager);
        adapter = new MediaPagerAdapter(getChildFragmentManager(), mediaList);
        pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current page alive, so nearby items stay
        // loaded while swiping.
        pager.setOffscreenPageLimit(3);
        // Opens on the position passed to newInstance, which onCreate also copied into
        // currentPosition, so pager and dots agree.
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(this);
        setupDots();

        // Back click press
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key pauses any playing videos before dismissing, and returning true
                // consumes it; other keys return false and keep their default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    closeAndClear(SecretsMediaViewDialogFragment.this);
                    SecretsMediaViewDialogFragment.this.dismiss();
                    return true;
                } else
                    return false;
            }
        });

    }

    public static void closeAndClear(SecretsMediaViewDialogFragment mFragment) {
        mFragment.clearAdapter();
    }

    public final void clearAdapter() {
        adapter.pauseVideos();
    }

    /**
     * Example: moving from page 0 to page 2 turns dot 0 grey and dot 2 orange, then sets
     * currentPosition to 2; selecting the current page changes no images.
     */
    public final void updateDotIndicator(int position) {
        // Toggle dot indicator accordingly
        if (currentPosition != position) {
            dotViews[currentPosition].setImageResource(R.drawable.ic_dot_grey);
            dotViews[position].setImageResource(R.drawable.ic_dot_orange);
        }
        currentPosition = position;
    }

    public final void setupDots() {

        int count = mediaList.size();
        // Zero or one item leaves dotViews null and the dots layout untouched, and also skips the
        // screen-view tracking below.
        if(count <= 1)
            return;

        dotViews = new ImageView[mediaList.size()];
        // Initialize the dot views
        for (int i = 0; i < count; i++) {

            // The layout has three dot views; from the fourth item on, a dot like the first is
            // added to the dots layout.
            if (i == 0) {
                dotViews[i] = dotsLayout.findViewById(R.id.dot1);
            } else if (i == 1) {
                dotViews[i] = dotsLayout.findViewById(R.id.dot2);
            } else if (i == 2) {
                dotViews[i] = dotsLayout.findViewById(R.id.dot3);
            } else {
                dotViews[i] = new ImageView(dotsLayout.getContext());
                ((LinearLayout) dotsLayout).addView(dotViews[i], new LinearLayout.LayoutParams((LinearLayout.LayoutParams) dotViews[0].getLayoutParams()));
            }
            // Dots are made visible one by one, so with two items the third layout dot keeps the
            // visibility the layout gives it.
            dotViews[i].setVisibility(View.VISIBLE);

            // Example: with four items and currentPosition 1, dot 1 is orange and dots 0, 2 and 3
            // are grey.
            if (i == currentPosition) {
                dotViews[i].setImageResource(R.drawable.ic_dot_orange);
            } else {
                dotViews[i].setImageResource(R.drawable.ic_dot_grey);
            }
        }

        // Track the screen view
        ScreenViewTracker.trackScreen(activity, "Posted Photo View");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the permission checks, progress dialog, toasts and share calls; onAttach runs
        // before onCreate, which builds the progress dialog from it.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                clearAdapter();
                dismiss();
                break;

            case R.id.menu_btn:
                // The menu is skipped while the activity finishes, and it always uses the first
                // item's media type, whatever page is showing.
                if (!activity.isFinishing())
                    AppHelper.showShareBottomSheet(activity, mediaList.get(0).mediaType, this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Return DialogFragment to desired style
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        Bundle args = getArguments();
        mediaList = args.getParcelableArrayList("m_list");
        secretId = args.getString("secret_id");
        canonicalUrl = args.getString("canonical_url");
        initialPosition = args.getInt("c_pos");
        currentPosition = initialPosition;

        EventBus.getDefault().register(this);

        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.secret_media_view_dialog_frg_view, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int newPosition) {
        updateDotIndicator(newPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Download the media file and share it with other apps
     */
    @Override
    public void onShareWith(ShareWithModel model, String packageName) {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            // True makes the replayed download share with other apps rather than only save.
            pendingDownload = true;
            permissionPending = true;
        } else {
            if (AppHelper.checkNetworkConnected(true)) {
                new MediaDownloadTask(true).execute();
            }
        }
    }

    /**
     * Download the media file
     */
    @Override
    public void onShareInApp() {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                // False makes the replayed download only save the file.
                pendingDownload = false;
                permissionPending = true;
            }
        } else {
            if (AppHelper.checkNetworkConnected(true)) {
                new MediaDownloadTask(false).execute();
            }
        }
    }

    @Subscribe
    public void onEvent(ConfigBean mConfig) {

        // Example: a save request without permission sets pendingDownload false and
        // permissionPending true; the next event with the network up starts a save task and clears
        // the flag.
        if (permissionPending && AppHelper.checkNetworkConnected(true)) {
            new MediaDownloadTask(pendingDownload).execute();
        }
        permissionPending = false;
    }

    public class MediaDownloadTask extends AsyncTask<Void, Void, Void> {

        public String localPath;
        public boolean shareMode;
        public boolean downloaded;
        public String mediaType;

        public MediaDownloadTask(boolean shareMode) {
            this.shareMode = shareMode;
            // The media type is read once, from the first item, when the task is built on the UI
            // thread.
            mediaType = mediaList.get(0).mediaType;   // Get the media type
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setMessage(getActivityRef(SecretsMediaViewDialogFragment.this).getResources().getString(R.string.downloading));
        }

        @Override
        public Void doInBackground(Void... params) {

            try {

                if (mediaType == MediaModel.MEDIA_IMAGE) {

                    // Images are downloaded from the thumbnail URL, then decoded and saved again
                    // at the same path.
                    localPath = AppHelper.downloadImage(mediaList.get(0).thumbHttpUrl, shareMode);
                    if (localPath != null) {
                        downloaded = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                        AppHelper.saveBitmap(bitmap, null, localPath);
                    }
                } else if (mediaType == MediaModel.MEDIA_VIDEO) {
                    // Videos come from originalVideoUrl; downloaded is true exactly when a path
                    // came back.
                    localPath = AppHelper.downloadVideo(mediaList.get(0).originalVideoUrl, shareMode);
                    downloaded = (localPath == null ? false : true);
                }
            } catch (Exception ex) {
            }
            // Exceptions are swallowed, leaving localPath and downloaded as they were when the
            // failure happened.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();
            // A null path dismisses the dialog with no toast, so a failed save shows no failure
            // message either.
            if (localPath == null)
                return;

            // Video or image is decided from the .mp4 suffix of the saved path; the result picks
            // the analytics label and the toast text.
            boolean isVideo = localPath.endsWith(".mp4");
            try {
                String type = isVideo ? "video" : "image";
                // Share mode passes the secret id, canonical URL and downloaded file to the share
                // helper; save mode only reports the result.
                if (shareMode) {
                    ShareHelper.shareProfileLink(SecretsMediaViewDialogFragment.getActivityRef(SecretsMediaViewDialogFragment.this), null, "share_type_secret", null, getSecretId(SecretsMediaViewDialogFragment.this),
                            null, null, getCanonicalUrl(SecretsMediaViewDialogFragment.this), null, localPath);

                    // Track the share
                    AnalyticsTracker.trackStoryShare("Story Share","" + getSecretId(SecretsMediaViewDialogFragment.this),
                            "Share other apps", "Full Media Image",
                            type);
                } else {
                    if (downloaded) {

                        // Track the save
                        AnalyticsTracker.trackStoryShare("Story Save","" + getSecretId(SecretsMediaViewDialogFragment.this),
                                "Share other apps", "Full Media Image",
                                type);

                        // Example: a saved image shows image_downloaded; a saved .mp4 shows
                        // video_downloaded.
                        Toast.makeText(getActivityRef(SecretsMediaViewDialogFragment.this), type.equals("image") ? R.string.image_downloaded : R.string.video_downloaded, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivityRef(SecretsMediaViewDialogFragment.this), R.string.download_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * These static accessors hand the inner task the fields of the fragment reference it is given.
     */
    public static ArrayList getMediaList(SecretsMediaViewDialogFragment frgRef) {
        return frgRef.mediaList;
    }

    public static Activity getActivityRef(SecretsMediaViewDialogFragment frgRef) {
        return frgRef.activity;
    }

    public static String getSecretId(SecretsMediaViewDialogFragment frgRef) {
        return frgRef.secretId;
    }

    public static String getCanonicalUrl(SecretsMediaViewDialogFragment frgRef) {
        return frgRef.canonicalUrl;
    }
}
