package app.camera.video;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;

import app.media.preview.MediaPreviewBaseFragment;
import app.post.MediaPostLauncher;

/**
 * Preview step of a video picked from the gallery (ComposedViewActivity): the video plays with a
 * caption input below it, and Send goes on to the audience step with the video as it is.
 */
public class VideoCropFragment extends MediaPreviewBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.camera_composed_video_view_frag_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingMessage = "Compose Gallery Video Preview";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
        mediaModel = (MediaModel) getArguments().getParcelable("m_model");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        setBottomBarVisible(false);
        messageInput.setHint(getString(R.string.write_something_about_video));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            messageInput.setTextAppearance(getContext(), R.style.subtitle2);
        } else {
            messageInput.setTextAppearance(R.style.subtitle2);
        }
        setCounterColor(R.color.black_979797);
        setSendEnabled(true);
    }

    @Override
    public void setupData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            v.setEnabled(false);
            MediaPostLauncher.postStory(messageInput, mediaModel);
            baseActivity.finish();
        } else {
            super.onClick(v);
        }
    }
}
