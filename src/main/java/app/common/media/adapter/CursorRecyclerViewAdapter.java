package app.common.media.adapter;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over the rows of a Cursor: one item per row, bound with the cursor moved
 * to that row. A null cursor shows no items.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    /**
     * The view type of the row at position, with the cursor moved to it.
     */
    public int getItemViewType(int position, @Nullable Cursor cursor) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return getItemViewType(position, cursor);
        }
        return getItemViewType(position, null);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("no cursor row at position " + position);
        }
        bindViewHolder(holder, cursor);
    }

    /**
     * Shows the rows of the new cursor and returns the old one, unclosed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }
}
