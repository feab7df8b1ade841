/*
 * Shows a list of RedeemableItem rows in a RecyclerView, each row built from one of two layouts
 * chosen per item. setItems supplies the list and redraws. onCreateViewHolder inflates the layout
 * for the row's view type, and RedeemableViewHolder looks up the child views both layouts share.
 * onBindViewHolder fills those views and tags the action area with its position. A tap on that
 * area comes back to onClick, which either hands the item's action to the OnRedeemActionListener
 * or opens the item's URL in a web view, depending on getUrlActionInternal().
 */
package app.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.smartcard.RedeemableItem;

import app.navigation.AppHelper;

import java.util.List;

public class RedeemableAdapter extends RecyclerView.Adapter<RedeemableAdapter.RedeemableViewHolder> implements View.OnClickListener {

    /**
     * Receives the item's action string, its object id and the adapter position of the tapped row;
     * called only for items whose getUrlActionInternal() is true and whose action is not null.
     */
    public interface OnRedeemActionListener {
        void onRedeemAction(String action, String rewardId, int position);
    }

    public Activity activity;
    public List<RedeemableItem> items;
    public OnRedeemActionListener listener;

    public RedeemableAdapter(Activity activity, OnRedeemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The adapter is the single click listener for every row; the position goes into the view's
     * tag as a boxed Integer so onClick can read it back and find the item.
     */
    public final void attachClickListener(View view, int position) {
        view.setTag(position);
        view.setOnClickListener(this);
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; a later change to
     * that list shows only after another notify call.
     */
    public void setItems(List<RedeemableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setItems, counts as zero rows, so the RecyclerView
        // draws nothing and never asks for a view type or a bind.
        return items != null ? items.size() : 0;
    }

    /**
     * Type 1 picks the scratch-card layout and type 0 the multi-option layout. A null getUrlAction()
     * gets type 0, as onClick also checks the same value for null.
     */
    @Override
    public int getItemViewType(int position) {
        RedeemableItem item = items.get(position);
        String urlAction = item.getUrlAction();

        if ("RevealScratch".equalsIgnoreCase(urlAction)) {
            return 1;
        }
        return 0;
    }

    @Override
    public RedeemableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // Both layouts must hold the child ids RedeemableViewHolder looks up, since the same
        // holder class serves both view types.
        if(viewType == 1){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_smart_card_scratch_card_item, parent, false);
        }
        else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_smart_card_multi_option_item, parent, false);
        }

        return new RedeemableViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RedeemableViewHolder holder, int position) {
        RedeemableItem item = items.get(position);
        AppHelper.loadLocalImage(item.getImage(), holder.imageView);
        holder.titleView.setText(item.getHeading());
        holder.messageView.setText(item.getLabel());
        holder.actionButton.setText(item.getButtonLabel());
        // The tag is rewritten on every bind, so a recycled holder carries the position it was
        // last bound to.
        attachClickListener(holder.actionLayout, position);
    }

    @Override
    public void onClick(View v) {
        // attachClickListener wires only the rl_action_ctl area to this listener; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.rl_action_ctl:
                int pos = (Integer) v.getTag();
                RedeemableItem item = items.get(pos);
                boolean internalAction = item.getUrlActionInternal();

                // For example, an item with urlActionInternal true and urlAction "RevealScratch"
                // calls onRedeemAction("RevealScratch", objectId, pos), while an item with
                // urlActionInternal false and a non-null URL opens that URL instead.
                if (internalAction) {
                    String action = item.getUrlAction();

                    if (action == null) return;

                    listener.onRedeemAction(action, item.getObjectId(), (Integer) v.getTag());
                } else {
                    String url = item.getUrl();
                    if (url != null) {
                        AppHelper.openWebView(activity, url);
                    }
                }
                break;
        }
    }


    public class RedeemableViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView messageView;
        public TextView actionButton;
        public ImageView imageView;
        public RelativeLayout actionLayout;

        public RedeemableViewHolder(View itemView) {
            super(itemView);
            RelativeLayout parentLayout = itemView.findViewById(R.id.rl_parent_ctl);
            titleView = itemView.findViewById(R.id.tv_title_id);
            messageView = itemView.findViewById(R.id.tv_message_id);
            actionButton = itemView.findViewById(R.id.tv_action_ctl);
            imageView = itemView.findViewById(R.id.iv_item_image);
            actionLayout = itemView.findViewById(R.id.rl_action_ctl);
        }
    }
}
