package com.obvotor.trendingvideos;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.Topic;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.profile.nav.ProfileNavigator;
import app.secret.action.CommentStore;
import app.trending.video.TrendingVideoFragment;

/**
 * Hosts TrendingVideoFragment with the intent's "BUNDLE_DATA" bundle ("Entry",
 * "TRENDINGVIDEOSVO") as arguments, and opens the screens the player asks for, as
 * HeadlineNewsViewActivity does for headlines.
 */
public class TrendingVideoViewActivity extends BaseActivity implements TrendingVideoFragment.VideoActionListener {

    public TrendingVideoFragment videoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            videoFragment = new TrendingVideoFragment();
            addFragment(videoFragment, getIntent().getBundleExtra("BUNDLE_DATA"), false);
        } else {
            videoFragment = (TrendingVideoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void closeVideoPlayer() {
        finish();
    }

    @Override
    public void openSecretDetail(Secret secret) {
        Bundle bundle = new Bundle();
        bundle.putString("secretId", secret.getId());
        if (AppHelper.checkNetworkConnected(true))
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.SHARE_SECRET_SCREEN, bundle, false);
    }

    @Override
    public void openProfile(Secret secret) {
        ProfileNavigator.openProfile(String.valueOf(secret.getCreatedBy().getId()));
    }

    @Override
    public void openTopic(Secret secret) {
        // Only the first topic opens. With no topics nothing happens.
        if (secret.getTopics().size() > 0) {
            Topic topic = secret.getTopics().get(0);
            Bundle bundle = new Bundle();
            bundle.putString("topicname", topic.getTopic());
            bundle.putInt("topicid", topic.getId());
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
        }
    }

    @Override
    public void openComments(Secret secret) {
        // The comments screen reads the comments from CommentStore, not from the bundle.
        CommentStore.getInstance().setComments(secret.getComments());
        Bundle bundle = new Bundle();
        bundle.putString("secret_id", secret.getId());
        bundle.putBoolean("is_keyboard_open", true);
        bundle.putSerializable("secret", secret);
        bundle.putSerializable("tumb_nail", secret.getThumbnail());
        if (AppHelper.checkNetworkConnected(true))
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, bundle, false);
    }

    @Override
    public void onBackPressed() {
        videoFragment.trackExit("device_back_button");
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 10 is the fragment's storage request for sharing or downloading a video.
        if (requestCode == 10) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                videoFragment.handlePendingDownload();
            }
        }
    }
}
