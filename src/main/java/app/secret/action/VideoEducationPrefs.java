/*
 * Reads and writes a single boolean preference, stored under the key video_education, through the
 * application's preference helper.
 */
package app.secret.action;

import com.obvotor.common.ui.activities.SagoonApplication;

public class VideoEducationPrefs {
	public static boolean isVideoEducationShown() {
		return SagoonApplication.getInstance().getPreferenceHelper().getBoolean( "video_education" );
	}

	public static void setVideoEducationShown( boolean shown ) {
		SagoonApplication.getInstance().getPreferenceHelper().putBoolean( "video_education", shown );
	}
}
