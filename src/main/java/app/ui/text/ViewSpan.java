/*
 * Draws a View in place of a run of text. On each size query and each draw, the view is measured
 * with the stored width as an upper bound and laid out at the origin. getSize then returns its
 * width and stretches the line's font metrics so the view fits, and draw centres the view
 * vertically between the line's top and bottom.
 */
package app.ui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates a new ReplacementSpan that displays a View instead of the spanned text.
 */
public class ViewSpan extends ReplacementSpan {
    public View view;
    public int width;

    public ViewSpan(View view, int width) {
        this.width = width;
        this.view = view;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Laying out at (0,0) makes getRight and getBottom equal the measured width and height, which
     * draw and getSize rely on. Height is unbounded, so the view takes whatever height it needs.
     */
    public final void measureAndLayout() {
        // We need to manually measure and lay out this View
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        measureAndLayout();
        // We need to manually handle drawing the View
        canvas.save();
        // For example, with top 0, bottom 40 and a view 30 tall, the offset is 5 and the view is
        // drawn at y 5, leaving 5 pixels above and below.
        int centerOffset = (bottom - top - view.getBottom()) / 2;
        canvas.translate(x, bottom - view.getBottom() - centerOffset);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        measureAndLayout();
        // Setup real FontMetricsInt, if requested
        if(fm != null) {
            int vh = view.getMeasuredHeight();
            int fih = fm.descent-fm.ascent;
            // Only a view taller than the font grows the metrics, split between top and bottom.
            // With a view 31 tall and ascent -16, descent 4, the difference is 11: ascent becomes
            // -21 and descent 10, the odd pixel going to the bottom.
            int diff = vh - fih;
            if(diff > 0) {
                int topDiff = diff/2;
                int botDiff = diff-topDiff;
                fm.descent += botDiff;
                fm.ascent -= topDiff;
                fm.bottom += botDiff;
                fm.top -= topDiff;
            }
        }
        // This is the measured width, because the view was laid out starting at x 0.
        return view.getRight();
    }
}
