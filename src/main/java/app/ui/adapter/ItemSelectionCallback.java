package app.ui.adapter;

/**
 * Told how many items are selected after each change of the selection.
 */
public interface ItemSelectionCallback {
    void onItemSelected(int selectedItemCount);
}
