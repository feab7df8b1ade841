/*
 * Shows a link preview card from the MediaModel passed under "m_model": its local image, the URL's
 * host, the title and the description. Any extra preview text prefills the caption with the cursor
 * placed at the end. The image container is sized square to the bottom bar. Next logs the URL to
 * analytics, posts the model and caption as a story, and closes the activity.
 */
package app.camera.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.compose.customviews.BottomBar;
import com.obvotor.model.compose.MediaModel;

import app.navigation.AppHelper;
import app.analytics.AnalyticsTracker;
import app.post.MediaPostLauncher;
import app.ui.message.MessageInputFragment;

public class ComposeUrlPreviewFragment extends MessageInputFragment {

    public MediaModel mediaModel;

    @Override
    public int getLayoutId() {
        return R.layout.compose_url_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingMessage = "Compose Gallery Photo Preview";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        setBottomBarVisible(true);
        messageInput.setHint(getString(R.string.write_something_about_post));
        setCounterColor(R.color.black_979797);
        setSendEnabled(true);

        // Needs non-null arguments holding the model.
        mediaModel = getArguments().getParcelable("m_model");
        String test = mediaModel.mPreviewExtraContent;
        if(null != test && !test.isEmpty()){
            messageInput.setText(mediaModel.mPreviewExtraContent);
            // Places the cursor after the prefilled text.
            messageInput.setSelection(mediaModel.mPreviewExtraContent.length());
        }

        final RelativeLayout imageParent = rootView.findViewById(R.id.image_container_id);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageParent.getLayoutParams();
        int bottomToolbarSize = BottomBar.getBarSize(baseActivity);
        // Makes the image box a square whose side equals the bottom bar size.
        params.height = params.width = bottomToolbarSize;
        imageParent.setLayoutParams(params);

        final ImageView previewImage = rootView.findViewById(R.id.image);
        AppHelper.loadLocalImage(mediaModel.mPreviewUrlImage, previewImage);
        final TextView domain = rootView.findViewById(R.id.title_id);
        String d = getDomainFromUrl();
        domain.setText(d);
        final TextView title = rootView.findViewById(R.id.message_id);
        title.setText(mediaModel.mPreviewUrlTitle);
        final TextView description = rootView.findViewById(R.id.description_id);
        description.setText(mediaModel.mPreviewUrlDescription);
    }

    @Override
    public void setupData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.next_btn:
                // Disabled so a second tap cannot post again before finish.
                v.setEnabled(false);
                AnalyticsTracker.trackStoryComposeUrl("Next Tap On Preview", mediaModel.mPreviewUrl);
                MediaPostLauncher.postStory(messageInput, mediaModel);
                baseActivity.finish();
                break;

            default:
                break;

        }
    }

    // Host part of the preview URL; the full URL when it cannot be extracted
    public final String getDomainFromUrl(){
        String d = mediaModel.mPreviewUrl;
        try {
            if (d.startsWith("https")) {
                String rest = d.substring(8);
                d = rest.substring(0, rest.indexOf("/"));
            }else if (d.startsWith("http")) {
                String rest = d.substring(7);
                d = rest.substring(0, rest.indexOf("/"));
            }
        } catch (Exception e){

        }
        return d;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
