package app.camera.video;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;

import app.logging.ErrorReporter;
import app.post.MediaPostLauncher;
import app.ui.message.MessageInputFragment;
import app.util.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crop step of a photo picked from the gallery (ComposedViewActivity): the photo is framed square
 * in the crop view, a caption can be added, and Send writes the cropped picture to a file of its
 * own (mFinalUri; the user's original stays untouched) and goes on to the audience step.
 */
public class ImageCropFragment extends MessageInputFragment {

    public MediaModel mediaModel;
    public ImageCropView cropView;

    @Override
    public int getLayoutId() {
        return R.layout.compose_image_crop_frg_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingMessage = "Compose Gallery Photo Crop";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
        mediaModel = (MediaModel) getArguments().getParcelable("m_model");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        setBottomBarVisible(true);
        messageInput.setHint(getString(R.string.write_something_about_photo));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            messageInput.setTextAppearance(getContext(), R.style.subtitle2);
        } else {
            messageInput.setTextAppearance(R.style.subtitle2);
        }
        setCounterColor(R.color.black_979797);
        setSendEnabled(true);

        cropView = rootView.findViewById(R.id.image);
        cropView.setImageFilePath(mediaModel.mGallerySourceUri.getPath());
        cropView.setAspectRatio(1, 1);
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void setupData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            v.setEnabled(false);
            if (saveCroppedImage()) {
                MediaPostLauncher.postStory(messageInput, mediaModel);
                baseActivity.finish();
            } else {
                v.setEnabled(true);
            }
        }
    }

    /**
     * Writes the cropped picture as a JPEG and points mFinalUri at it; false when nothing could
     * be cropped or written.
     */
    public final boolean saveCroppedImage() {
        Bitmap cropped = cropView.getCroppedImage();
        if (cropped == null) {
            return false;
        }
        File file = ImageFileHelper.createTimestampedFile("Fernway/FernwayFiles", "IMG_CROP_", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
        mediaModel.mFinalUri = Uri.parse(file.getPath());
        mediaModel.isFromGallery = true;
        return true;
    }
}
