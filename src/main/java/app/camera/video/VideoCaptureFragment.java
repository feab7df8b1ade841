/*
 * Runs a live camera preview on a SurfaceView with the legacy Camera API, takes a JPEG photo on
 * tap in photo mode, and records video while the record button is held in video mode, then opens
 * the compose screen with the result. The camera opens when the surface is created, and a preview
 * size is picked to match the surface. A touch-down posts a runnable that, after 200 ms, sets
 * m_isRecording and calls tryStartRecording, which hands the unlocked camera to a MediaRecorder.
 * Touch-up or the end of the 46-second countdown clears the flag and calls tryStartRecording
 * again, which then routes to finishMediaCapture. That method forwards any photo, or a video of at
 * least one second, in a MediaModel; shorter videos are deleted and the preview restarts. The
 * fields carry shared state: m_isRecording picks start or finish, m_deviceOrientationState feeds
 * the recorder hint and the model, and m_videoPath names the output for both photos and videos.
 */
package app.camera.video;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.cache.PhotoCache;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.storage2.MediaDeleter;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.newcamera.activities.ComposeActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoCaptureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, SurfaceHolder.Callback, ComposeActivity.CameraTabListener {

    /**
     * Static, so every instance shares the activity passed to the most recent newInstance call; it
     * supplies drawables, the window manager, the content resolver and finish().
     */
    public static Activity m_activity;

    public boolean m_loadedUI;
    public Camera m_camera;
    public SurfaceView m_surfaceView;
    public ImageView m_photoCapture;
    public ImageView m_videoCapture;
    public TextView m_timerTxt;
    public String m_videoPath;
    public MediaRecorder m_mediaRecorder;
    public Camera.Parameters m_parameters;
    public RelativeLayout m_controlsLayout;
    public ImageView m_switchCamera;
    public boolean m_frontCameraSelected;
    public CountDownTimer m_recordTimer;
    public boolean m_isRecording;
    public boolean m_isPhotoMode = true;
    public Runnable m_toggleThread;
    public int m_screenWidth;
    public int m_screenHeight;
    public int m_navigationHeight;
    public int m_previewWidth;
    public int m_previewHeight;
    public OrientationEventListener m_orientationEventListener;
    /**
     * Stays -1 until the orientation listener reports a reading, then holds one of 1 to 4; -1
     * falls to the default case of getMediaRecorderOrientation and yields a hint of 0.
     */
    public int m_deviceOrientationState = -1;
    public final Handler m_handler = new Handler();
    public boolean m_cameraResumed;
    public int m_displayOriented;
    public Camera.PictureCallback m_picRawJpegCallback;
    public boolean m_showOnStartedCalled;
    public boolean m_isProfileRequest;
    /**
     * Cleared after the first failed start so tryStartRecording retries only once, and so
     * prepareMediaRecorder leaves out setVideoSize on that retry.
     */
    public boolean m_connectOnRecordFail = true;
    public boolean m_isCapturingPhoto;

    /**
     * The activity goes into the static field rather than the arguments; only the navigation bar
     * height and the profile flag travel in the Bundle, which onCreate reads back.
     */
    public static VideoCaptureFragment newInstance(Activity activity, int navigationHeight, boolean isProfileRequest) {
        VideoCaptureFragment fragment = new VideoCaptureFragment();
        m_activity = activity;
        Bundle args = new Bundle();
        args.putInt("navigationbarheight", navigationHeight);
        args.putBoolean("isprofilerequest", isProfileRequest);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoCaptureFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            m_navigationHeight = getArguments().getInt("navigationbarheight");
            m_isProfileRequest = getArguments().getBoolean("isprofilerequest", false);
            // A profile request starts on the front camera; otherwise the back camera is used.
            m_frontCameraSelected = m_isProfileRequest;
        }
        // Initial output path; prepareMediaRecorder replaces it for each recording and onClick
        // replaces it for each photo, and finishMediaCapture reads whatever value is current.
        m_videoPath = AppHelper.getStoryMediaPathCached(100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When restored from saved state no view is built, so onViewCreated and initViews never
        // run and m_loadedUI stays false.
        if (savedInstanceState != null) {
            return null;
        }

        return inflater.inflate(R.layout.video_fragment, container, false);
    }

    // show hide tab if user selects photo or video
    @Override
    public void setPhotoMode(boolean isActive) {
        m_isPhotoMode = isActive;

        // Before the views exist only the flag is stored; initViews applies it once the layout is
        // inflated.
        if (m_loadedUI) {
            updateOverlayVisibility();
        }
    }

    /**
     * In photo mode the overlay is resized to the strip left below a square of screen width, e.g.
     * 2280 - 1080 = 1200 px on a 1080x2280 display; in video mode the overlay is hidden and the
     * record button shown.
     */
    public final void updateOverlayVisibility() {
        m_controlsLayout.setVisibility(m_isPhotoMode ? View.VISIBLE : View.GONE);
        m_videoCapture.setVisibility(m_isPhotoMode ? View.GONE : View.VISIBLE);
        if (m_isPhotoMode) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_controlsLayout.getLayoutParams();
            params.height = m_screenHeight - m_screenWidth;
            m_controlsLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag stops setPhotoMode from touching views that no longer exist.
        m_loadedUI = false;
        super.onDestroyView();
    }

    public final void initViews(View view) {
        m_timerTxt = view.findViewById(R.id.timer);

        // Started first so a device orientation is already known by the time recording or capture
        // begins.
        setupOrientationChanger();

        // Screen dimensions must be read before updateOverlayVisibility, which uses them to size
        // the overlay.
        m_screenWidth = getResources().getDisplayMetrics().widthPixels;
        m_screenHeight = getResources().getDisplayMetrics().heightPixels;

        m_videoCapture = view.findViewById(R.id.record_button);
        m_videoCapture.setImageDrawable(ContextCompat.getDrawable(m_activity, R.drawable.record_btn_selector));
        m_videoCapture.setOnTouchListener(this);

        m_controlsLayout = view.findViewById(R.id.overlay);

        m_photoCapture = view.findViewById(R.id.capture_button);
        m_photoCapture.setImageDrawable(ContextCompat.getDrawable(m_activity, R.drawable.capture_btn_circle));
        m_photoCapture.setOnClickListener(this);

        m_switchCamera = view.findViewById(R.id.front_camera_id);
        m_switchCamera.setOnClickListener(this);

        if (!hasFrontCamera()) {
            m_switchCamera.setVisibility(View.GONE);
        }

        m_surfaceView = view.findViewById(R.id.surface_view);
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above the preview gets a fixed layout width of 2000 and a height equal
            // to the screen height minus the navigation bar height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(2000, m_screenHeight - m_navigationHeight);
            m_surfaceView.setLayoutParams(layoutParams);
        }

        // Applies any mode that setPhotoMode stored before the views existed.
        if (!m_loadedUI) updateOverlayVisibility();

        initPicRawJpegCallback();

        m_videoCapture.setVisibility(m_isPhotoMode ? View.GONE : View.VISIBLE);

        // The camera is opened from surfaceCreated, so nothing touches m_camera until this
        // callback fires.
        m_surfaceView.getHolder().addCallback(this);

        // Posted 200 ms after touch-down and removed on touch-up, so a quick tap never starts a
        // recording.
        m_toggleThread = new Runnable() {
            @Override
            public void run() {
                m_isRecording = true;
                tryStartRecording();
            }
        };

        // The timer must exist before the first touch, since tryStartRecording starts it without a
        // null check.
        createCountdownTimer();

        m_loadedUI = true;
    }

    /**
     * Buckets sensor degrees into four states: 315 to 44 gives 1, 225 to 314 gives 3, 135 to 224
     * gives 2 and 45 to 134 gives 4; for example 100 falls through to the last branch and becomes
     * 4.
     */
    public final void setupOrientationChanger() {
        m_orientationEventListener = new OrientationEventListener(m_activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;
                if (orientation < 45 || orientation >= 315) {
                    if (m_deviceOrientationState != 1) {
                        m_deviceOrientationState = 1;
                    }
                } else if (orientation < 315 && orientation >= 225) {
                    if (m_deviceOrientationState != 3) {
                        m_deviceOrientationState = 3;
                    }
                } else if (orientation < 225 && orientation >= 135) {
                    if (m_deviceOrientationState != 2) {
                        m_deviceOrientationState = 2;
                    }
                } else {
                    if (m_deviceOrientationState != 4) {
                        m_deviceOrientationState = 4;
                    }
                }
            }
        };

        // On devices without an orientation sensor the listener stays off and the state keeps its
        // -1 default.
        if (m_orientationEventListener.canDetectOrientation()) {
            m_orientationEventListener.enable();
        } else {
            m_orientationEventListener.disable();
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag and cancelling the timer keep a pending onFinish from running a finish
        // after the pause.
        m_isRecording = false;
        if (m_recordTimer != null) m_recordTimer.cancel();
        if (m_orientationEventListener != null) m_orientationEventListener.disable();
        // The recorder is released before the camera because releaseMediaRecorder relocks
        // m_camera; the partial video is not sent to the compose screen.
        releaseMediaRecorder();
        releaseCamera();
        if (!m_activity.isFinishing() && m_showOnStartedCalled && m_videoPath != null) hideTimer();
        m_showOnStartedCalled = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Opens the camera here only when m_cameraResumed has been set; clearing the flag first
        // means one resume opens it once.
        if (m_cameraResumed) {
            m_cameraResumed = false;
            openCamera(m_surfaceView.getHolder());
        }
        if (m_orientationEventListener != null && m_orientationEventListener.canDetectOrientation()) {
            m_orientationEventListener.enable();
        }
        super.onResume();
    }

    /**
     * Starts or finishes depending on m_isRecording: true stops the preview so the recorder can
     * own the camera, prepares it and starts recording and the timer; false goes to
     * finishMediaCapture.
     */
    public final void tryStartRecording() {
        if (m_activity.isFinishing()) return;
        if (m_isRecording) {
            try {
                m_camera.stopPreview();
                // initialize video camera
                boolean isReady = prepareMediaRecorder();
                if (isReady) {
                    m_mediaRecorder.start();
                    m_recordTimer.start();
                    m_showOnStartedCalled = true;
                } else {
                    // A failed prepare clears the flag so a later touch-up or timer finish does
                    // not try to finish a recording that never began.
                    m_isRecording = false;
                    hideTimer();
                    restartPreview();
                }
            } catch (Exception e) {
                releaseMediaRecorder();
                // retry once without an explicit video size
                if (m_connectOnRecordFail) {
                    m_connectOnRecordFail = false;
                    tryStartRecording();
                }
            }
        } else finishMediaCapture();
    }

    /**
     * The recorder is stopped first so the file is complete before its duration is read; fromFile
     * stays null when no file exists at m_videoPath.
     */
    public final void finishMediaCapture() {
        releaseMediaRecorder();
        boolean isVideoSecondsBiggerThanMinSeconds = false;

        Uri fromFile = null;
        File videoFile = new File(m_videoPath);
        if (videoFile.exists()) {
            fromFile = Uri.parse("file://" + m_videoPath);
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(m_activity, fromFile);

                // duration is in milliseconds,
                // the video has to be at least one second long
                isVideoSecondsBiggerThanMinSeconds = (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) >= 1000L);

                // if it is shorter than the minimum
                if (!isVideoSecondsBiggerThanMinSeconds) {
                    // we should delete this video
                    MediaDeleter.deleteMediaFile(m_activity.getContentResolver(), fromFile.getPath());
                    m_recordTimer.cancel();
                }

            } catch (Exception e) {
                m_recordTimer.cancel();
            }
        }

        // Photo mode always forwards, even without a file on disk, since the JPEG bytes were
        // already stored in PhotoCache; in video mode only a long enough recording goes on.
        if (m_isPhotoMode || isVideoSecondsBiggerThanMinSeconds)  {
            String MEDIA_TYPE = m_isPhotoMode ? MediaModel.MEDIA_IMAGE : MediaModel.MEDIA_VIDEO;

            // start the compose screen with the captured media
            MediaModel model = new MediaModel(fromFile, MEDIA_TYPE);
            // The front-camera flag and the 1 to 4 orientation state travel with the model
            // alongside the path and media type.
            model.isTakenFromFrontCamera = m_frontCameraSelected;
            model.orientation = m_deviceOrientationState;
            model.mediaType = MEDIA_TYPE;
            model.mPath = m_videoPath;

            Bundle args = new Bundle();
            args.putParcelable("m_model", model);
            args.putBoolean("isprofilerequest", m_isProfileRequest);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.COMPOSED_VIEW_ACTIVITY, args, false);

            // A profile request closes the hosting activity once the compose screen is opened.
            if (m_isProfileRequest) {
                m_activity.finish();
            }

            // The camera is released because the compose screen takes over; it is opened again the
            // next time openCamera runs.
            releaseCamera();
        } else {
            restartPreview();
        }
    }

    /**
     * No-op without a camera; preview start failures are swallowed so the screen just stays
     * without a preview.
     */
    private void restartPreview() {
        if (m_camera == null) return;
        try {
            m_camera.startPreview();
        } catch (Exception e) {
        }
    }

    /**
     * Every exit from recording goes through here: onPause, a failed prepare, a failed start and
     * finishMediaCapture; calling it with no recorder does nothing.
     */
    public final void releaseMediaRecorder() {
        if (m_mediaRecorder != null) {
            // stop is only valid on a started recorder and can throw when no data was captured, so
            // its failure is ignored; reset and release still run.
            try {
                m_mediaRecorder.stop();
            } catch (Exception e) {}
            m_mediaRecorder.reset();   // clear recorder configuration
            m_mediaRecorder.release(); // release the recorder object
            m_mediaRecorder = null;
            lockCamera();              // lock camera for later use
        }
    }

    /**
     * After this m_camera is null, which tells openCamera to open a fresh instance.
     */
    public final void releaseCamera() {
        if (m_camera != null) {
            m_camera.release();        // release the camera for other applications
            m_camera = null;
        }
    }

    /**
     * MediaRecorder needs this order: camera, then sources, then profile or format and encoders,
     * then output file, size and hint, then prepare; setProfile also needs the sources already
     * set.
     */
    public final boolean prepareMediaRecorder() {
        m_mediaRecorder = new MediaRecorder();
        // Step 1: Unlock and set camera to MediaRecorder
        unlockCamera();
        m_mediaRecorder.setCamera(m_camera);

        // Step 2: Set sources
        m_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

        m_mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile
        CamcorderProfile profile = CamcorderProfile.get(getCameraFacingIndex(), CamcorderProfile.QUALITY_HIGH);
        if (profile == null) {
            try {
                m_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                m_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                m_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            } catch (Exception e) {}
        } else {
            m_mediaRecorder.setProfile(profile);
        }

        // Each recording attempt, the retry included, gets a new output path.
        m_videoPath = AppHelper.getStoryMediaPath(100);

        m_mediaRecorder.setOutputFile(m_videoPath);

        // the video size is only set explicitly before Android 6.0
        if (Build.VERSION.SDK_INT < 23 && m_connectOnRecordFail) {
            m_mediaRecorder.setVideoSize(m_previewWidth, m_previewHeight);
        }

        m_mediaRecorder.setOrientationHint(getMediaRecorderOrientation());

        // Step 6: Prepare configured MediaRecorder
        try {
            // Sharing the surface keeps the preview visible while recording; any failure here or
            // in prepare releases the recorder and reports false.
            m_mediaRecorder.setPreviewDisplay(m_surfaceView.getHolder().getSurface());

            m_mediaRecorder.prepare();

        } catch (Exception e) {
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    public final int getMediaRecorderOrientation() {
        // rotation hint from the device orientation,
        // mirrored for the front camera in portrait
        switch (m_deviceOrientationState) {
            case 1:
                // For example a state of 1 gives 90 on the back camera and 270 on the front;
                // states 3 and 4 are the same for both cameras.
                return m_frontCameraSelected ? 270 : 90;

            case 2:
                return m_frontCameraSelected ? 90 : 270;

            case 3:
                return 0;

            case 4:
                return 180;

            default:
                return 0;
        }
    }

    /**
     * Unlocking lets MediaRecorder take the camera; failures are ignored and a null camera is
     * skipped.
     */
    public final void unlockCamera() {
        if (m_camera != null) {
            try {
                m_camera.unlock();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Takes the camera back after MediaRecorder used it; failures are ignored and a null camera is
     * skipped.
     */
    public final void lockCamera() {
        if (m_camera != null) {
            try {
                m_camera.lock();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    /**
     * Size changes are ignored; the preview size is chosen only in openCamera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the camera is released here; a recorder still running is left to onPause or the
        // touch handling.
        releaseCamera();
    }

    /**
     * Reuses an open camera, so toggleCamera releases first to force the other facing. If opening
     * fails, the record and switch buttons are disabled and m_camera stays null.
     */
    public final void openCamera(SurfaceHolder holder) {
        if (m_camera == null) {
            try {
                m_camera = Camera.open(getCameraFacingIndex());
            } catch (Exception e) {
                m_videoCapture.setEnabled(false);
                m_switchCamera.setEnabled(false);
                return;
            }
        }

        // The same angle drives both the on-screen preview rotation and the JPEG rotation set
        // below.
        m_displayOriented = computeCameraDisplayOrientation(m_activity.getWindowManager().getDefaultDisplay(), getCameraFacingIndex());

        m_camera.setDisplayOrientation(m_displayOriented);

        // Get Camera parameters
        m_parameters = m_camera.getParameters();

        // Continuous video focus and auto flash are applied only when the camera lists them as
        // supported.
        if (m_parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            m_parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // Set Camera rotation degrees
        m_parameters.set("orientation", "portrait");
        m_parameters.setRotation(m_displayOriented);

        // Set Camera flash if available:
        List<String> flashModes = m_parameters.getSupportedFlashModes();
        if (flashModes != null && !flashModes.isEmpty() && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO))
            m_parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

        // If no size passes the aspect test, no preview size is set and the surface frame
        // dimensions are kept instead; before API 23 these are the values prepareMediaRecorder
        // passes to setVideoSize.
        Camera.Size optimalSize = chooseOptimalPreviewSize(m_camera.getParameters().getSupportedPreviewSizes(), m_surfaceView.getHolder().getSurfaceFrame().width(), m_surfaceView.getHolder().getSurfaceFrame().height());
        if (optimalSize != null) {
            m_previewWidth = optimalSize.width;
            m_previewHeight = optimalSize.height;
            m_parameters.setPreviewSize(m_previewWidth, m_previewHeight);
        } else {
            m_previewWidth = m_surfaceView.getHolder().getSurfaceFrame().width();
            m_previewHeight = m_surfaceView.getHolder().getSurfaceFrame().height();
        }

        // set cam settings
        m_camera.setParameters(m_parameters);

        // Preview start failures are swallowed, leaving a blank surface with the camera still
        // open.
        try {
            m_camera.setPreviewDisplay(holder);
            m_camera.startPreview();
        } catch (Exception e) {
        }
    }

    /**
     * Static helper that combines sensor mount angle and display rotation. For example, a back
     * sensor at 90 with rotation 0 gives (90 - 0 + 360) % 360 = 90, and a front sensor at 270 with
     * rotation 0 gives 270, mirrored to (360 - 270) % 360 = 90.
     */
    public static int computeCameraDisplayOrientation(Display display, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int d;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // compensate for the front camera mirror
            d = (info.orientation + degrees) % 360;
            d = (360 - d) % 360;
        } else {
            d = (info.orientation - degrees + 360) % 360;
        }
        return d;
    }

    /**
     * Compares surface height over width with camera width over height, since camera sizes are
     * listed landscape. Among sizes within 0.1, it keeps the one whose height is nearest the
     * surface height. For example, a 1080x1920 surface targets about 1.778, so 1920x1080 (diff
     * 840) beats 1280x720 (diff 1200). A null list, an empty list or no match gives null, while a
     * 0x0 frame gives a NaN target that fails no tolerance check, so the smallest height wins.
     */
    public final Camera.Size chooseOptimalPreviewSize(List<Camera.Size> supportedPreviewSizes, int surfaceViewWidth, int surfaceViewHeight) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) surfaceViewHeight / surfaceViewWidth;

        if (supportedPreviewSizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = surfaceViewHeight;

        for (Camera.Size size : supportedPreviewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        return optimalSize;
    }

    /**
     * Created once and reused for every recording; 46 seconds with 1-second ticks.
     */
    public final void createCountdownTimer() {
        if (m_recordTimer == null) {
            m_recordTimer = new CountDownTimer(46000L, 1000) {
                @Override
                public void onFinish() {
                    // Ends the recording as a touch-up would: the flag is cleared so
                    // tryStartRecording goes to finishMediaCapture.
                    updateRecordButtonAppearance(false);
                    m_isRecording = false;
                    tryStartRecording();
                }

                @Override
                public void onTick(long l) {
                    showElapsedTime(l);
                }
            };
        }
    }

    /**
     * Formats the milliseconds it is given, which onTick supplies as time remaining, e.g. 45300
     * gives 0 minutes and 45 seconds, shown as "00:45".
     */
    public final void showElapsedTime(long l) {
        m_timerTxt.setVisibility(View.VISIBLE);
        m_timerTxt.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(l),
                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));
    }

    /**
     * Used as the camera id for Camera.open, getCameraInfo and CamcorderProfile.get.
     */
    public final int getCameraFacingIndex() {
        return m_frontCameraSelected ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public final void hideTimer() {
        m_timerTxt.setVisibility(View.GONE);
    }

    /**
     * Scans every camera for one facing front; with none, initViews hides the switch button.
     */
    public final boolean hasFrontCamera() {
        int numCams = Camera.getNumberOfCameras();
        for (int camNo = 0; camNo < numCams; camNo++) {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camNo, camInfo);
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Built once, and only while in photo mode; onClick calls this again, so switching to photo
     * mode later still creates it.
     */
    public final void initPicRawJpegCallback() {
        if (m_isPhotoMode && m_picRawJpegCallback == null) {
            m_picRawJpegCallback = new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Empty data returns early, before the button image or the capture flag is
                    // reset.
                    if (data == null || data.length == 0) return;
                    updateCaptureButtonImage(false);

                    // The JPEG bytes go into the shared PhotoCache before finishMediaCapture
                    // builds the model and releases the camera.
                    PhotoCache.getInstance().setBytes(data);
                    finishMediaCapture();
                    m_isCapturingPhoto = false;
                }
            };
        }
    }

    public final void toggleCamera() {
        // The flag must flip before reopening, since openCamera picks its camera from
        // getCameraFacingIndex.
        m_frontCameraSelected = !m_frontCameraSelected;
        releaseCamera();
        openCamera(m_surfaceView.getHolder());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_button:
                if (m_isPhotoMode) {
                    // The capture flag blocks repeat taps until the picture callback clears it.
                    if (m_isCapturingPhoto) return;
                    updateCaptureButtonImage(true);
                    initPicRawJpegCallback();
                    try {
                        // finishMediaCapture reads this path, so the photo model carries it.
                        m_videoPath = AppHelper.getStoryMediaPathCached(101);
                        m_isCapturingPhoto = true;
                        // Only the JPEG callback is passed; a missing camera throws here and the
                        // catch restores the button.
                        m_camera.takePicture(null, null, m_picRawJpegCallback);
                    } catch (Exception e) {
                        m_isCapturingPhoto = false;
                        updateCaptureButtonImage(false);
                    }
                }
                break;
            case R.id.front_camera_id:
                toggleCamera();
                break;
            default:
                break;
        }
    }

    public final void updateCaptureButtonImage(boolean capturing) {
        m_photoCapture.setImageDrawable(getResources().getDrawable(capturing ? R.drawable.capture_btn_pressed_circle : R.drawable.capture_btn_circle));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false in photo mode leaves the touch unconsumed.
        if (m_isPhotoMode) return false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                createCountdownTimer();
                updateRecordButtonAppearance(true);
                // Recording starts only if the finger stays down for 200 ms.
                m_handler.postDelayed(m_toggleThread, 200);
                break;

            case MotionEvent.ACTION_UP:
                // Removing the pending runnable cancels a start not yet begun; tryStartRecording
                // then finishes against whatever file m_videoPath names, so a short or missing
                // file just restarts the preview.
                m_isRecording = false;
                updateRecordButtonAppearance(false);
                m_timerTxt.setText("");
                m_handler.removeCallbacks(m_toggleThread);
                tryStartRecording();
                break;
        }
        // Consuming the down event is what keeps the up event coming to this listener.
        return true;
    }

    /**
     * The pressed state enlarges the button from 72dp to 90dp, hides the camera switch and shows
     * the timer, and the released state reverses all three.
     */
    public final void updateRecordButtonAppearance(boolean pressed) {
        m_videoCapture.setImageDrawable(getResources().getDrawable(pressed ? R.drawable.record_btn_pressed_circle : R.drawable.record_btn_circle));
        ViewGroup.LayoutParams layoutParams = m_videoCapture.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(pressed ? R.dimen.dp_90 : R.dimen.dp_72);
        layoutParams.height = (int) getResources().getDimension(pressed ? R.dimen.dp_90 : R.dimen.dp_72);
        m_videoCapture.setLayoutParams(layoutParams);
        m_switchCamera.setVisibility(pressed ? View.GONE : View.VISIBLE);
        m_timerTxt.setVisibility(pressed ? View.VISIBLE : View.GONE);
    }
}
