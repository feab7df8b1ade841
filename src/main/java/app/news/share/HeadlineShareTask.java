/*
 * Downloads a headline's video in the background, then either hands the local path to a callback
 * for sharing or reports the save result in a toast. Each case also records an analytics event.
 * The callback's onStart runs before the download and onFinish runs after it, both on the main
 * thread, before the share or save handling.
 */
package app.news.share;

import android.os.AsyncTask;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Headline;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;

public class HeadlineShareTask extends AsyncTask<Void, Void, Void> {

    public Headline headline;
    public boolean share;
    public ShareTaskCallback callback;
    public String downloadedPath;
    public String mediaType;


    public boolean downloaded = false;
    public int playPercentage = 0; // analytics
    public int index = 0; // analytics
    public int headlineCount = 0; // analytics


    public HeadlineShareTask(boolean share, Headline headline, int playPercentage, String entryPoint, int index, int headlineCount, ShareTaskCallback callback) {
        this.share = share;
        this.callback = callback;
        this.headline = headline;
        this.playPercentage = playPercentage; // analytics
        this.index = index; // analytics
        this.headlineCount = headlineCount; // analytics
    }

    @Override
    public Void doInBackground(Void... params) {
        try {

            String videoPath = headline.getVideo();
            // A headline with no video leaves downloadedPath null and downloaded false, so a save
            // then shows the failure toast.
            if (videoPath != null) {
                downloadedPath = AppHelper.downloadVideo(videoPath, share);
                downloaded = downloadedPath != null ? true : false;
            }
            // Reached only when nothing above throws; after an exception mediaType stays null in
            // the analytics calls.
            mediaType = "video";
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onFinish always runs first, whether the download succeeded or not.
        callback.onFinish();
        if (share) {
            try {
                // downloadedPath may be null here; any exception from the callback or the tracking
                // call is swallowed.
                callback.onShared(headline, downloadedPath);
                AnalyticsTracker.trackNewsSharePlay("Story Share", "" + headline.getSecret().getId(), "Share other apps", "News Headlines Screen", mediaType, playPercentage, index, headlineCount);

            } catch (Exception e) {

            }
        } else {

            AnalyticsTracker.trackNewsSharePlay("Story Save", "" + headline.getSecret().getId(), "Share other apps", "News Headlines Screen", mediaType, playPercentage, index, headlineCount);
            // Uses the application context, so the toast does not depend on any activity still
            // being alive.
            Toast.makeText(SagoonApplication.getAppContext(), downloaded ? R.string.story_downloaded : R.string.download_failed, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    public interface ShareTaskCallback {

        void onShared(Headline headline, String downloadedPath);

        void onStart();

        void onFinish();

    }

}
