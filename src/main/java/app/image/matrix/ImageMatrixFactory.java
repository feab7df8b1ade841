/*
 * Builds android.graphics.Matrix transforms that place image content inside a view for each
 * VideoScaleType. Each matrix is a scale about a pivot on the view's edges, corners or center. It
 * acts on content that already fills the whole view, so a factor of image size over view size
 * restores natural size, and a factor of 1 leaves the content stretched. getScaleTypeMatrix
 * dispatches to the fit, crop, pivot and inside builders, which all end in createPivotMatrix and
 * then createScaleMatrix, where mirroring is applied.
 */
package app.image.matrix;

import android.graphics.Matrix;

import app.video.scale.PivotPoint;
import app.video.scale.Size;
import app.video.scale.VideoScaleType;

/**
 * ImageMatrixFactory creates Matrix for transforming source image bitmap in different {@link app.video.scale.VideoScaleType}
 */
public class ImageMatrixFactory {
    /**
     * Widths and heights must be non-zero for the ratios below to be finite.
     */
    public Size viewSize, imageSize;
    public boolean mirrored;

    public ImageMatrixFactory(Size viewSize, Size imageSize, boolean mirrored) {
        this.viewSize = viewSize;
        this.imageSize = imageSize;
        this.mirrored = mirrored;
    }

    public final Matrix getCenterInsideMatrix() {
        // An image that fits keeps its natural size at the center; a larger one shrinks to fit
        // with its aspect ratio kept.
        if (imageSize.getWidth() <= viewSize.getWidth() &&
                imageSize.getHeight() <= viewSize.getHeight()) {
            return getPivotMatrix(PivotPoint.CENTER);
        } else {
            return getCenterMatrix();
        }
    }

    public final Matrix getEndInsideMatrix() {
        if (imageSize.getWidth() <= viewSize.getWidth() &&
                imageSize.getHeight() <= viewSize.getHeight()) {
            return getPivotMatrix(PivotPoint.RIGHT_BOTTOM);
        } else {
            return getFitEndMatrix();
        }
    }

    public final Matrix getCenterMatrix() {
        return getFitMatrix(PivotPoint.CENTER);
    }

    public final Matrix getFitEndMatrix() {
        return getFitMatrix(PivotPoint.RIGHT_BOTTOM);
    }

    public final Matrix getFitStartMatrix() {
        return getFitMatrix(PivotPoint.LEFT_TOP);
    }

    public final Matrix getFitXYMatrix() {

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        // Scale 1 on both axes leaves the content stretched over the whole view, ignoring aspect
        // ratio.
        return createPivotMatrix(scaleX, scaleY, PivotPoint.LEFT_TOP);
    }

    public final Matrix getCropMatrix(PivotPoint pivotPoint) {

        // Crop scales to cover. A 1000x500 view and a 400x400 image give scaleX 2.5 and scaleY
        // 1.25, so scale is the max, 2.5. The matrix then scales by 1 and 2, giving 1000x1000
        // content that overflows vertically around the pivot.
        float scaleX = (float) viewSize.getWidth() / imageSize.getWidth();
        float scaleY = (float) viewSize.getHeight() / imageSize.getHeight();
        float scale = Math.max(scaleX, scaleY);
        return createPivotMatrix(scale / scaleX, scale / scaleY, pivotPoint);
    }

    public final Matrix getFitMatrix(PivotPoint pivotPoint) {
        // Fit scales to contain. The same view and image give min 1.25, so the matrix scales by
        // 0.5 and 1, making the content 500x500 placed at the pivot's side. Dividing by scaleX and
        // scaleY undoes the stretch already applied on each axis.
        float scaleX = (float) viewSize.getWidth() / imageSize.getWidth();
        float scaleY = (float) viewSize.getHeight() / imageSize.getHeight();
        float scale = Math.min(scaleX, scaleY);
        return createPivotMatrix(scale / scaleX, scale / scaleY, pivotPoint);
    }

    public final Matrix createScaleMatrix(float sx, float sy, float px, float py) {
        Matrix m = new Matrix();
        // Mirroring negates the scale and moves the pivot, so the flipped content covers the same
        // span. Width 100, sx 0.5 and px 0 give a pivot of 50 / 1.5 ≈ 33.3, which maps x from
        // 0..100 to 50..0, the span the unmirrored 0..50 uses.
        if (mirrored) {
            //sx should be negative for mirrored; the pivot keeps the image where it is drawn unmirrored
            m.setScale(-sx, sy, (px * (1 - sx) + sx * viewSize.getWidth()) / (1 + sx), py);

        } else {
            m.setScale(sx, sy, px, py);
        }

        return m;
    }

    public final Matrix createPivotMatrix(float scaleX, float scaleY, PivotPoint pivotPoint) {
        // Pivot coordinates are view pixels: 0, half, or the full width or height.
        switch (pivotPoint) {
            case LEFT_TOP:
                return createScaleMatrix(scaleX, scaleY, 0, 0);
            case LEFT_CENTER:
                return createScaleMatrix(scaleX, scaleY, 0, viewSize.getHeight() / 2f);
            case LEFT_BOTTOM:
                return createScaleMatrix(scaleX, scaleY, 0, viewSize.getHeight());

            case CENTER_TOP:
                return createScaleMatrix(scaleX, scaleY, viewSize.getWidth() / 2f, 0);
            case CENTER:
                return createScaleMatrix(scaleX, scaleY, viewSize.getWidth() / 2f, viewSize.getHeight() / 2f);
            case CENTER_BOTTOM:
                return createScaleMatrix(scaleX, scaleY, viewSize.getWidth() / 2f, viewSize.getHeight());

            case RIGHT_TOP:
                return createScaleMatrix(scaleX, scaleY, viewSize.getWidth(), 0);
            case RIGHT_CENTER:
                return createScaleMatrix(scaleX, scaleY, viewSize.getWidth(), viewSize.getHeight() / 2f);
            case RIGHT_BOTTOM:
                return createScaleMatrix(scaleX, scaleY, viewSize.getWidth(), viewSize.getHeight());
        }

        // Reached only for a PivotPoint outside the listed cases; a null pivot throws from the
        // switch itself.
        throw new IllegalArgumentException("Illegal PivotPoint");
    }

    /**
     * Same result as getPivotMatrix with LEFT_TOP: natural size anchored at the top-left corner,
     * cropped if larger than the view.
     */
    public final Matrix getNoneMatrix() {
        return createPivotMatrix(
                imageSize.getWidth() / (float) viewSize.getWidth(),
                imageSize.getHeight() / (float) viewSize.getHeight(),
                PivotPoint.LEFT_TOP);
    }

    public final Matrix getPivotMatrix(PivotPoint pivotPoint) {
        return createPivotMatrix(
                imageSize.getWidth() / (float) viewSize.getWidth(),
                imageSize.getHeight() / (float) viewSize.getHeight(),
                pivotPoint);
    }

    /**
     * Returns null for a scale type that no case handles; a null scaleType throws from the switch.
     */
    public Matrix getScaleTypeMatrix(VideoScaleType scaleType) {

        switch (scaleType) {
            case NONE:
                return getNoneMatrix();
            case FIT_XY:
                return getFitXYMatrix();
            case FIT_CENTER:
                return getCenterMatrix();

            case FIT_START:
                return getFitStartMatrix();
            case FIT_END:
                return getFitEndMatrix();

            case LEFT_TOP:
                return getPivotMatrix(PivotPoint.LEFT_TOP);
            case LEFT_CENTER:
                return getPivotMatrix(PivotPoint.LEFT_CENTER);
            case LEFT_BOTTOM:
                return getPivotMatrix(PivotPoint.LEFT_BOTTOM);

            case CENTER_TOP:
                return getPivotMatrix(PivotPoint.CENTER_TOP);
            case CENTER:
                return getPivotMatrix(PivotPoint.CENTER);
            case CENTER_BOTTOM:
                return getPivotMatrix(PivotPoint.CENTER_BOTTOM);

            case RIGHT_TOP:
                return getPivotMatrix(PivotPoint.RIGHT_TOP);
            case RIGHT_CENTER:
                return getPivotMatrix(PivotPoint.RIGHT_CENTER);
            case RIGHT_BOTTOM:
                return getPivotMatrix(PivotPoint.RIGHT_BOTTOM);

            case LEFT_TOP_CROP:
                return getCropMatrix(PivotPoint.LEFT_TOP);
            case LEFT_CENTER_CROP:
                return getCropMatrix(PivotPoint.LEFT_CENTER);
            case LEFT_BOTTOM_CROP:
                return getCropMatrix(PivotPoint.LEFT_BOTTOM);

            case CENTER_TOP_CROP:
                return getCropMatrix(PivotPoint.CENTER_TOP);
            case CENTER_CROP:
                return getCropMatrix(PivotPoint.CENTER);
            case CENTER_BOTTOM_CROP:
                return getCropMatrix(PivotPoint.CENTER_BOTTOM);

            case RIGHT_TOP_CROP:
                return getCropMatrix(PivotPoint.RIGHT_TOP);
            case RIGHT_CENTER_CROP:
                return getCropMatrix(PivotPoint.RIGHT_CENTER);
            case RIGHT_BOTTOM_CROP:
                return getCropMatrix(PivotPoint.RIGHT_BOTTOM);
            case START_INSIDE:
                return getStartInsideMatrix();
            case CENTER_INSIDE:
                return getCenterInsideMatrix();
            case END_INSIDE:
                return getEndInsideMatrix();

        }

        return null;
    }

    public final Matrix getStartInsideMatrix() {
        // Same rule as getCenterInsideMatrix, but anchored at the top-left corner.
        if (imageSize.getWidth() <= viewSize.getWidth() &&
                imageSize.getHeight() <= viewSize.getHeight()) {
            return getPivotMatrix(PivotPoint.LEFT_TOP);
        } else {
            return getFitStartMatrix();
        }
    }
}
