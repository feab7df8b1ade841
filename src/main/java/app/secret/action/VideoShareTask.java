/*
 * Downloads a media item's video off the main thread, then either hands the file to the listener
 * for sharing or reports a save with a toast, depending on the share flag. The listener's onStart
 * runs before the download and onFinish runs after it. Both the share path and the save path log a
 * trending-video analytics event.
 */
package app.secret.action;

import android.os.AsyncTask;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.Media;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;

public class VideoShareTask extends AsyncTask< Void, Void, Void > {

	public boolean share;
	public Media media;
	public ShareListener listener;
	public String downloadedPath;
	/**
	 * Stays false when the media has no video URL, when the download returns null, or when
	 * anything throws; in those cases the save path shows download_failed.
	 */
	public boolean success = false;
	public int position = 0;
	public String mediaType;

	public VideoShareTask( boolean share, Media media, int position, String action,
	                       ShareListener listener ) {
		this.share = share;
		this.listener = listener;
		this.media = media;
		this.position = position;
	}

	@Override
	public Void doInBackground( Void... params ) {
		String videoUrl;
		try {
			videoUrl = media.getVideo();
			if( videoUrl != null ) {
				downloadedPath = AppHelper.downloadVideo( videoUrl, share );
				success = downloadedPath != null;
			}
			// Set only if nothing threw first, so analytics may receive a null media type.
			mediaType = "video";
		}
		catch (Exception e) {
		}
		return null;
	}

	@Override
	public void onPostExecute( Void aVoid ) {
		super.onPostExecute( aVoid );
		// onFinish always runs first, whether or not the download succeeded.
		listener.onFinish();
		if( share ) {
			try {
				// downloadedPath may be null here, and any exception from the listener or from
				// tracking is swallowed.
				listener.onShareReady( media, downloadedPath );
				AnalyticsTracker.trackTrendingVideoShare( "Story Share",
						"" + media.getSecret().getId(), "Share other apps",
						"Trending videos Screen", mediaType, media.getMedia_id(),
						"TRENDING", position );
			}
			catch (Exception e) {
			}
		}
		else {
			AnalyticsTracker.trackTrendingVideoShare( "Story Save",
					"" + media.getSecret().getId(), "Share other apps",
					"Trending videos Screen", mediaType, media.getMedia_id(), "TRENDING",
					position );
			Toast.makeText( SagoonApplication.getAppContext(), ( success ?
					R.string.story_downloaded :
					R.string.download_failed ), Toast.LENGTH_SHORT ).show();
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		listener.onStart();
	}

	public interface ShareListener {
		void onStart();

		void onFinish();

		void onShareReady( Media media, String file );
	}

}
