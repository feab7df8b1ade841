/*
 * Clickable span for a mentioned user: tapping it opens that user's profile, unless no local user
 * is stored or the id is the local user's own (compared as strings). It is drawn in a fixed blue.
 */
package app.secret.feed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import app.profile.nav.ProfileNavigator;

public class MentionSpan extends ClickableSpan {
    private String userId;
    Activity activity;

    public MentionSpan(final String id, final Activity activity) {
        userId = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null && !userId.equals("" + userInfo.getUserId())) {
            ProfileNavigator.openProfile(userId);
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        // Unlike the URL links in comments, mentions are drawn without an underline.
        ds.setUnderlineText(false);
        ds.setColor(activity.getResources().getColor(R.color.blue_4440c7));
    }
}
