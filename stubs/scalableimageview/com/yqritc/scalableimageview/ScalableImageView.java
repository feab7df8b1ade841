// Stand-in for yqritc android-scalableimageview (not served by any registry here): an ImageView that places its image by a ScalableType, through the app's ImageMatrixFactory.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.image.matrix.ImageMatrixFactory;
import app.video.scale.Size;
import app.video.scale.VideoScaleType;

/**
 * ImageView whose image matrix follows a {@link ScalableType}. The matrix is worked out again when
 * the type, the image or the view size changes.
 */
public class ScalableImageView extends ImageView {

    /** Until the app sets a type the whole image is shown, as a plain ImageView shows it. */
    public ScalableType scalableType = ScalableType.FIT_CENTER;

    public ScalableImageView(Context context) {
        super(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
        applyScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    /**
     * ImageMatrixFactory gives the matrix for content already stretched to the view (as a video
     * texture is); the image is drawn at its own size, so it is first stretched to the view.
     */
    public void applyScale() {
        Drawable drawable = getDrawable();
        // The ImageView constructor sets a layout's image before this class's fields exist.
        if (scalableType == null || drawable == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        ImageMatrixFactory factory = new ImageMatrixFactory(new Size(viewWidth, viewHeight),
                new Size(imageWidth, imageHeight), false);
        Matrix matrix = factory.getScaleTypeMatrix(VideoScaleType.valueOf(scalableType.name()));
        matrix.preScale((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
