/*
 * Shows a searchable list of redeemable items, each with image, title, price, coin cost and an
 * out-of-stock badge. The full and visible lists work as in the gift list: a filter narrows the
 * visible list by case-insensitive title match. Tapping a row remembers its position, opens the
 * cash redeem screen with the item and category, logs analytics and hides the keyboard.
 * markSelectedOutOfStock later uses that remembered position to flag the item and redraw just that
 * row, so the visible list must not change between the tap and that call.
 */
package app.contacts.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.smartcard.Item;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

import java.util.ArrayList;
import java.util.List;

public class RedeemItemAdapter extends RecyclerView.Adapter<RedeemItemAdapter.RedeemItemViewHolder> implements Filterable, View.OnClickListener {

    /**
     * Source list searched by every filter pass. It stays null until setItems runs.
     */
    public List<Item> allItems;
    /**
     * Rows shown and the list that every position in this adapter, selectedPosition included,
     * refers to.
     */
    public List<Item> filteredItems;
    public Activity activity;
    /**
     * Passed along to the redeem screen and to analytics for every tapped item.
     */
    public String category;
    // Keep track of the last selected position
    public int selectedPosition = -1;
    /**
     * The activity is kept so onClick can find the focused view and hide the keyboard.
     */
    public RedeemItemAdapter(Activity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public RedeemItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_adapter_item, parent, false);
        return new RedeemItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RedeemItemViewHolder holder, int position) {
        Item item = filteredItems.get(position);
        // A null item leaves the row's views as they were, but the click binding below still runs.
        if (item != null) {
            AppHelper.loadLocalImage(item.getImage(), holder.image);
            holder.name.setText(item.getTitle());
            // For example, symbol "$", price 5 and label "USD" give "$5 USD".
            String price = item.getCurrencySymbol() + "" + item.getPrice() + " " + item.getPriceLabel();
            holder.price.setText(price);
            // Items out of stock get a trailing separator
            String coins = item.isInStock() ? item.getCoin() + " " + item.getCoinLabel() : item.getCoin() + " " + item.getCoinLabel() + " | ";
            holder.coin.setText(coins);
            // Setting the badge both ways resets recycled holders.
            holder.outOfStock.setVisibility(item.isInStock() ? View.GONE : View.VISIBLE);
        }
        // Set the OnClickListener to the parentLayout
        holder.parentLayout.setOnClickListener(this);
        // The tag is the row's position in filteredItems at bind time; onClick turns it back into
        // an item.
        holder.parentLayout.setTag(position);
    }

    // Method to set the out-of-stock state for the selected item
    public void markSelectedOutOfStock() {
        // Does nothing unless a row was tapped since the last call.
        if (selectedPosition != -1) {
            // The Item object is shared by both lists, so marking it here also changes it in
            // allItems and keeps the badge after the filter is cleared.
            Item selectedItem = filteredItems.get(selectedPosition);
            // Update the stock status for the selected item
            selectedItem.setInStock(false);
            // Notify the adapter that the item has changed
            notifyItemChanged(selectedPosition);
            // Reset the selected position after updating
            selectedPosition = -1;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<Item> result;
                // An empty query restores the full list object rather than a copy.
                if (query.isEmpty()) {
                    result = allItems;
                } else {
                    // For example, "Card" matches the title "Gift Card 10". Null or empty titles
                    // never match a non-empty query.
                    String filterPattern = query.toLowerCase();
                    List<Item> filteredList = new ArrayList<>();
                    for (Item item : allItems) {
                        String compareTitle = item.getTitle();
                        if (!TextUtils.isEmpty(compareTitle)) {
                            compareTitle = compareTitle.toLowerCase();
                        }
                        if (!TextUtils.isEmpty(compareTitle) && compareTitle.contains(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredItems = (List<Item>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the visible list is null or empty.
        return (filteredItems != null && filteredItems.size() > 0) ? filteredItems.size() : 0;
    }

    /**
     * Both fields get the same list reference, and any remembered selection keeps its old index.
     */
    public void setItems(List<Item> items) {
        this.allItems = items;
        this.filteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Get the position from the tag of the clicked RelativeLayout
        int position = (int) v.getTag();
        // Casting the tag to int unboxes the Integer stored at bind time.
        Item item = filteredItems.get(position);
        // Update the selected position
        selectedPosition = position;

        // Handle the click event for the RelativeLayout here
        Bundle bundle = new Bundle();
        // Item must be Serializable for putSerializable.
        bundle.putSerializable("redeem_item", item);
        bundle.putString("category", category);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_CASH_REDEEM, bundle, false);
        AnalyticsTracker.trackItemCategoryAction(category, "Social_Smart_Card", "Redeem", "Redeem Tap On Item From List", item);
        // getCurrentFocus returns null when no view has focus, in which case there is no keyboard
        // to hide.
        View view = activity.getCurrentFocus();
        if (view != null) {
            AppHelper.hideKeyboard(activity, view);
        }
    }

    /**
     * Views are looked up once per inflated row. coin shows the coin cost and outOfStock is the
     * badge.
     */
    public static class RedeemItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public ImageView image;
        public TextView name, price, coin, outOfStock;

        public RedeemItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.redeem_item_parent_id);
            image = itemView.findViewById(R.id.iv_item_id);
            name = itemView.findViewById(R.id.tv_item_name_id);
            price = itemView.findViewById(R.id.tv_prize_id);
            coin = itemView.findViewById(R.id.tv_coin_id);
            outOfStock = itemView.findViewById(R.id.tv_out_of_stock_id);
        }
    }
}
