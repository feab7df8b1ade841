/*
 * Full-screen viewer for top news headlines. onCreate reads an entry source and a
 * TopNewsHeadlinesVO from the "BUNDLE_DATA" bundle, then puts a NewsHeadlinesFragment into
 * R.id.container. The activity handles the fragment's callbacks by opening secret detail,
 * comments, profile or topic screens through ScreenNavigator. Reaching the end of the headlines
 * and pressing back both ask the fragment to record tracking before the activity closes, and a
 * granted permission for request code 10 goes back to the fragment's share handling.
 */
package com.obvotor.topnewsheadlines;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity;

import app.secret.action.CommentStore;
import app.headline.view.NewsHeadlinesFragment;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.profile.nav.ProfileNavigator;
import app.util.StatusBarUtil;

import java.util.List;

public class HeadlineNewsViewActivity extends BaseActivity implements NewsHeadlinesFragment.SecretActionListener {

    /**
     * Defaults to "" when no bundle arrives; both fields are passed to
     * NewsHeadlinesFragment.newInstance.
     */
    public String sourceEntry = "";
    public TopNewsHeadlinesVO topNewsHeadlines;
    public NewsHeadlinesFragment newsFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the black status bar is in place before the layout is
        // set.
        StatusBarUtil.setStatusBarColor(getResources().getColor(R.color.black), this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);

        // The outer check is on getExtras(), but "BUNDLE_DATA" may still be missing, and then
        // bundle is null and the defaults are kept.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
            if (bundle != null) {
                sourceEntry = bundle.getString("Entry");
                topNewsHeadlines = (TopNewsHeadlinesVO) bundle.getSerializable("TOPNEWSHEADLINESVO");
            }
        }

        if (savedInstanceState == null) {
            newsFragment = NewsHeadlinesFragment.newInstance(topNewsHeadlines, sourceEntry);
        } else {
            // On recreation the fragment manager has restored the fragment, and the first fragment
            // it holds is taken as the news fragment; the cast fails if anything else comes first.
            newsFragment = (NewsHeadlinesFragment) getSupportFragmentManager().getFragments().get(0);
        }

        showFragment();
    }

    /**
     * replace swaps out whatever R.id.container holds; with a restored fragment it re-commits that
     * same instance.
     */
    public final void showFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, newsFragment);
        transaction.commit();
    }

    @Override
    public void openSecretDetail(Secret secret) {

        Bundle bundle = new Bundle();
        bundle.putString("secretId", secret.getId());
        // The detail screen opens only when the network check passes; otherwise nothing happens.
        if (AppHelper.checkNetworkConnected(true))
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.SHARE_SECRET_SCREEN, bundle, false);
    }

    @Override
    public void openComments(Secret secret) {

        openSecretComments(secret);
    }

    @Override
    public void onHeadlinesEnded() {

        // Records the headline as shown before the activity finishes, the same call onBackPressed
        // makes.
        newsFragment.trackHeadlineShown();
        finish();
    }

    @Override
    public void openProfile(Secret secret) {
        ProfileNavigator.openProfile(String.valueOf(secret.getCreatedBy().getId()));
    }

    @Override
    public void openTopic(Secret secret) {
        // Only the first topic is used; a secret with no topics does nothing.
        if (secret.getTopics().size() > 0) {
            int ntopicId = ((Topic) secret.getTopics().get(0)).getId();
            String strTopicName = ((Topic) secret.getTopics().get(0)).getTopic();
            Bundle bundle = new Bundle();
            bundle.putString("topicname", strTopicName);
            bundle.putInt("topicid", ntopicId);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TOPIC_DETAIL_ACTIVITY, bundle, false);
        }
    }

    public final void openSecretComments(Secret secret) {
        try {
            String secretId = secret.getId();
            List<NewComment> newCommentList = secret.getComments();

            // Comments go into the CommentStore singleton rather than the bundle; the bundle
            // carries the id, the secret, a keyboard-open flag, the origin type and the thumbnail.
            CommentStore.getInstance().storeComments(newCommentList);

            Bundle commentOnlyBundle = new Bundle();
            commentOnlyBundle.putString("secret_id", secretId);
            commentOnlyBundle.putBoolean("is_keyboard_open", true);
            commentOnlyBundle.putSerializable("secret", secret);
            commentOnlyBundle.putSerializable("key_coming_from", OpenSecretCommentActivity.COMING_FROM_TYPE_1);
            commentOnlyBundle.putSerializable("tumb_nail", secret.getThumbnail());

            if (AppHelper.checkNetworkConnected(true))
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, commentOnlyBundle, false);
        } catch (Exception e) {
            // Any failure while building the bundle or navigating is logged and dropped, so the
            // comments screen simply does not open.
            Log.e("SMACK", e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {

        // The close reason is recorded first, then the shown event, before the normal back
        // handling finishes the activity.
        newsFragment.trackHeadlineClosed("device_back_button");
        newsFragment.trackHeadlineShown();

        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 is handled, and only the first permission's result is checked
        // before the share is retried.
        if (requestCode == 10) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                newsFragment.handleShareRequest();
            }
        }
    }
}
