package com.obvotor.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch-off cover: the user's finger erases it, the share erased so far is reported, and
 * once enough of it is gone the whole cover is removed and the card counts as revealed.
 */
public class ScratchView extends View {

    /** Share of the cover that has to be scratched off before the card is revealed. */
    private static final float REVEAL_THRESHOLD = 0.5f;
    private static final int COVER_COLOR = Color.rgb(192, 192, 192);
    private static final float BRUSH_DP = 30f;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float brushRadius;
    private Bitmap cover;
    private Canvas coverCanvas;

    // The erased area is kept as a grid of cells (one brush radius square) so the percentage does
    // not depend on reading back the bitmap's pixels.
    private boolean[] scratchedCells;
    private int columns, rows, scratchedCount;

    private float lastX, lastY;
    private float revealPercent;
    private boolean revealed;
    private RevealListener revealListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        brushRadius = BRUSH_DP * context.getResources().getDisplayMetrics().density / 2f;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(brushRadius * 2f);
    }

    public void setRevealListener(RevealListener listener) {
        this.revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(COVER_COLOR);
        columns = (int) Math.ceil(w / brushRadius);
        rows = (int) Math.ceil(h / brushRadius);
        scratchedCells = new boolean[columns * rows];
        scratchedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!revealed && cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the scratch gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                scratch(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scratch(lastX, lastY, x, y);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        updateRevealPercent();
        return true;
    }

    private void scratch(float fromX, float fromY, float toX, float toY) {
        if (fromX == toX && fromY == toY) {
            coverCanvas.drawPoint(toX, toY, erasePaint);
        } else {
            coverCanvas.drawLine(fromX, fromY, toX, toY, erasePaint);
        }
        // Marks the cells the stroke passes over, sampled every half brush radius.
        float distance = (float) Math.hypot(toX - fromX, toY - fromY);
        int steps = Math.max(1, (int) Math.ceil(distance / (brushRadius / 2f)));
        for (int i = 0; i <= steps; i++) {
            float t = i / (float) steps;
            markCells(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
        }
        invalidate();
    }

    private void markCells(float x, float y) {
        int firstColumn = Math.max(0, (int) ((x - brushRadius) / brushRadius));
        int lastColumn = Math.min(columns - 1, (int) ((x + brushRadius) / brushRadius));
        int firstRow = Math.max(0, (int) ((y - brushRadius) / brushRadius));
        int lastRow = Math.min(rows - 1, (int) ((y + brushRadius) / brushRadius));
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                float centerX = (column + 0.5f) * brushRadius;
                float centerY = (row + 0.5f) * brushRadius;
                int index = row * columns + column;
                if (!scratchedCells[index] && Math.hypot(centerX - x, centerY - y) <= brushRadius) {
                    scratchedCells[index] = true;
                    scratchedCount++;
                }
            }
        }
    }

    private void updateRevealPercent() {
        float percent = scratchedCount / (float) scratchedCells.length;
        if (percent == revealPercent) {
            return;
        }
        revealPercent = percent;
        if (revealListener != null) {
            revealListener.onRevealPercentChanged(this, percent);
        }
        if (percent >= REVEAL_THRESHOLD) {
            // The rest of the cover goes at once, and the card is reported revealed only once.
            revealed = true;
            invalidate();
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }

    public interface RevealListener {
        /** Called once, when enough of the cover is scratched off. */
        void onRevealed(ScratchView scratchView);

        /** Called whenever the scratched-off share changes, from 0 to 1. */
        void onRevealPercentChanged(ScratchView scratchView, float percent);
    }
}
