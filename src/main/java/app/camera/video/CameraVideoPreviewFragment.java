/*
 * Shows a recorded video preview on top of MediaPreviewBaseFragment, with a caption input below
 * it. The model comes from the "m_model" argument in readArguments. restoreState lets the base
 * class set up first, then adjusts the input, registers this fragment as its own preview callbacks
 * and attaches a keyboard listener. Next posts the caption and the model as a story and closes the
 * activity. Any other click goes to the base class. Every preview callback and the keyboard
 * listener do nothing.
 */
package app.camera.video;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;

import app.media.preview.MediaPreviewBaseFragment;
import app.media.preview.MediaPreviewCallbacks;
import app.post.MediaPostLauncher;

public class CameraVideoPreviewFragment extends MediaPreviewBaseFragment implements MediaPreviewCallbacks {

    @Override
    public int getLayoutId() {
        return R.layout.camera_composed_video_view_frag_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingMessage = "Camera Video Preview";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
        // Needs non-null arguments. The model comes from the "m_model" key.
        mediaModel = (MediaModel) getArguments().getParcelable("m_model");
    }

    @Override
    public void bindViews() {
        super.bindViews();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The base setup runs first, and the settings below then override it. Unlike the photo
        // preview, this screen hides the bottom bar.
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

        final CameraVideoPreviewFragment videoPreviewFragment = this;
        // Registers this fragment as the callback target. Every callback method here is empty.
        setPreviewCallbacks(videoPreviewFragment);

        // The listener reacts to nothing, since its body is empty.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(baseActivity, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
            }
        });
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
                MediaPostLauncher.postStory(messageInput, mediaModel);
                baseActivity.finish();
                break;

            default:
                // Other ids fall through to the base class so its own controls keep working.
                super.onClick(v);
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPreviewCompleted() {

    }

    @Override
    public void onPreviewResumed() {

    }

    @Override
    public void onPreviewFailed() {

    }

    @Override
    public void onPreviewReleased() {

    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public void onPreviewReady() {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewPaused() {

    }
}
