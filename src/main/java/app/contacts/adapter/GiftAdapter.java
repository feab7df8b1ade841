/*
 * Shows a searchable list of redeemed gifts, each row with the gift's image, title, price and
 * redemption date and, for received or sent gifts, the other person's picture and first name.
 * setItems stores one list as both the full and the visible list. The Filter narrows the visible
 * list by a case-insensitive title match, and publishResults swaps the narrowed list in. Tapping a
 * row reads the RedeemedItem kept in the row's tag, logs an analytics event and opens the gift
 * redeem result screen with the item and the gift type. giftType is fixed at construction and
 * decides which person, if any, a row names.
 */
package app.contacts.adapter;

import android.content.Context;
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
import com.obvotor.model.smartcard.RedeemItem;
import com.obvotor.model.smartcard.RedeemedItem;
import com.obvotor.model.smartcard.RedeemedItemDetail;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.RedeemedItemViewHolder> implements Filterable, View.OnClickListener {

    /**
     * Unfiltered source list that every filter pass searches, so a query can be widened again
     * after it was narrowed. It stays null until setItems runs, and performFiltering iterates it,
     * so setItems must come before any filtering.
     */
    public List<RedeemedItem> allItems;
    /**
     * Rows actually shown. After setItems or an empty query it is the same list object as
     * allItems; after a non-empty query it is a new list.
     */
    public List<RedeemedItem> filteredItems;
    /**
     * Compared with the exact, case-sensitive strings "Received" and "Sent". Any other value hides
     * the from/to line.
     */
    public String giftType;

    /**
     * Only the gift type is kept; inflation takes its context from the parent view in
     * onCreateViewHolder.
     */
    public GiftAdapter(Context context, String giftType) {
        this.giftType = giftType;
    }

    @Override
    public RedeemedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_adapter_item, parent, false);
        return new RedeemedItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RedeemedItemViewHolder holder, int position) {
        // Positions index the filtered list, which matches what getItemCount reports.
        RedeemedItem item = filteredItems.get(position);
        RedeemedItemDetail redeemedItemDetail = item.getRedeemedItemDetail();
        // Only the first redeem record supplies the date and the sender or recipient, so each item
        // needs at least one.
        RedeemItem redeemItem = item.getRedeemItems().get(0);
        if (item != null) {
            AppHelper.loadLocalImage(redeemedItemDetail.getImage(), holder.image);
            holder.name.setText(redeemedItemDetail.getTitle());
            // For example, symbol "$", price 5 and label "USD" give "$5 USD".
            String price = redeemedItemDetail.getCurrencySymbol() + "" + redeemedItemDetail.getPrice() + " " + redeemedItemDetail.getPriceLabel();
            holder.prize.setText(price);
            holder.date.setText(redeemItem.getRedeemedOn());
            // Received rows show the giver, Sent rows show the recipient. A null giftType would
            // throw here.
            if(giftType.equals("Received"))
            {
                holder.profileImage.setVisibility(View.VISIBLE);
                AppHelper.loadLocalImage(redeemItem.getGiftBy().getProfileImage(), holder.profileImage);
                holder.giftFromTo.setVisibility(View.VISIBLE);
                // For example, a giver named "Ann" gives "From: Ann. ".
                holder.giftFromTo.setText("From: " + redeemItem.getGiftBy().getFirstName() + ". ");
            }
            else if(giftType.equals("Sent"))
            {
                holder.profileImage.setVisibility(View.VISIBLE);
                AppHelper.loadLocalImage(redeemItem.getGiftTo().getProfileImage(), holder.profileImage);
                holder.giftFromTo.setVisibility(View.VISIBLE);
                holder.giftFromTo.setText("To: " + redeemItem.getGiftTo().getFirstName() + ". ");
            }
            else {
                holder.giftFromTo.setVisibility(View.GONE);
            }
            // The adapter is the single listener for every row. The tag carries the item itself
            // rather than a position, so onClick gets the right item even after filtering reorders
            // rows.
            holder.parentLayout.setOnClickListener(this);
            holder.parentLayout.setTag(item);
        }
    }

    /**
     * Both fields get the caller's list reference, so the caller's later changes to that list show
     * in both. The whole list is redrawn.
     */
    public void setItems(List<RedeemedItem> items, boolean greenToo) {
        this.allItems = items;
        this.filteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<RedeemedItem> result;
                // An empty query restores the full list object rather than a copy.
                if (query.isEmpty()) {
                    result = allItems;
                } else {
                    // For example, query "Card" becomes "card" and matches the title "Gift Card
                    // 10". Items whose title is null or empty never match a non-empty query.
                    String filterPattern = query.toLowerCase();
                    List<RedeemedItem> filteredList = new ArrayList<>();
                    for (RedeemedItem item : allItems) {
                        String compareTitle = item.getRedeemedItemDetail().getTitle();
                        // Lowercasing only non-empty titles keeps toLowerCase from being called on
                        // a null title.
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
                // This assigns the result of performFiltering and refreshes all rows.
                filteredItems = (List<RedeemedItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the visible list is null or empty, otherwise its size.
        return (filteredItems != null && filteredItems.size() > 0) ? filteredItems.size() : 0;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // The tag was set to the bound RedeemedItem in onBindViewHolder.
        RedeemedItem item = (RedeemedItem) object;

        // The analytics category comes from the first redeem record, as in binding.
        AnalyticsTracker.trackRedeemedItemDetailAction(item.getRedeemItems().get(0).getCategory(), "Social_Smart_Card", "My Gifts", "My Gifts Tap On Item From List", item.getRedeemedItemDetail());
        Bundle bundle = new Bundle();
        // putSerializable requires RedeemedItem to be Serializable. The gift type travels along so
        // the next screen can tell received gifts from sent ones.
        bundle.putSerializable("redeem_item", item);
        bundle.putString("gift_type", giftType);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_GIFT_REDEEM_RESULT, bundle, false);
    }

    /**
     * Looks up each row's views once per inflated layout. prize holds the price text and date
     * holds the redemption date.
     */
    public static class RedeemedItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public ImageView image;
        public ImageView profileImage;
        public TextView name, prize, date, giftFromTo;

        public RedeemedItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.redeem_item_parent_id);
            image = itemView.findViewById(R.id.iv_item_id);
            profileImage = itemView.findViewById(R.id.iv_profile_pic_id);
            name = itemView.findViewById(R.id.tv_item_name_id);
            prize = itemView.findViewById(R.id.tv_prize_id);
            date = itemView.findViewById(R.id.tv_coin_id);
            giftFromTo = itemView.findViewById(R.id.tv_gift_to_from);
        }
    }
}
