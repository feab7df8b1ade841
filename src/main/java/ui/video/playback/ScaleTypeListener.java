/*
 * Receives the video view's new scale type when it changes.
 */
package ui.video.playback;

public interface ScaleTypeListener {
    void onScaleTypeChanged(com.yqritc.scalablevideoview.ScalableType scaleType);
}
