/*
 * Adds spacing around the items of a fixed-column grid. Every column gets the same total
 * horizontal inset, and the gap between neighbours equals spacing.
 */
package app.media.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {


    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Columns come from position modulo spanCount, which assumes every item occupies exactly
        // one span.
        int column =  position % spanCount;
        int controlledSpacing = (int)(spacing);
        if (includeEdge) {
            // With spanCount 3 and spacing 30, left/right are 30/10, 20/20 and 10/30. Gaps and
            // outer edges are all 30, and each item loses 40 of width. Integer division truncates
            // when spacing is not a multiple of spanCount.
            outRect.left = controlledSpacing - column * controlledSpacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * controlledSpacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = controlledSpacing;
            }
            outRect.bottom = controlledSpacing; // item bottom
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0: gaps stay 30, outer edges
            // are 0, and each item loses 20.
            outRect.left = column * controlledSpacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = controlledSpacing - (column + 1) * controlledSpacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Only rows after the first get top spacing, so the grid starts flush with the top.
            if (position >= spanCount) {
                outRect.top = controlledSpacing; // item top
            }
        }
    }

}
