/*
 * Shows scratch-card entries and runs the dialog in which a card is scratched. A RedeemableVO of
 * type 1 shows a tappable card, while a RedeemedVO shows either earned coins (type 0) or a
 * try-next-time panel (type 2). Tapping a card opens a full-screen dialog that cannot be cancelled
 * and holds a ScratchView. The coin amount, read once from the item, decides which result panel
 * the dialog shows. A reveal, either from the view's callback or from closing after some
 * scratching, notifies the OnScratchListener and then calls applyReward, which swaps the entry for
 * a RedeemedVO and rebinds its row. The flags busy, hasScratched and revealed belong to the
 * adapter, so they describe only the one dialog that is open at a time.
 */
package app.invite.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.Utils.ScratchView;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.RedeemableVO;
import com.obvotor.model.vo.RedeemedVO;
import com.obvotor.model.vo.ViewedCountry;

import app.analytics.AnalyticsTracker;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.RequestParams;

import java.util.List;

public class ScratchCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Holds both RedeemableVO and RedeemedVO entries; applyReward replaces entries in place at the
     * same index.
     */
    public List<Object> items;
    public Context context;
    /**
     * Set when a card is tapped and cleared when its dialog is dismissed, so a second tap cannot
     * open another dialog meanwhile.
     */
    public boolean busy;
    public OnScratchListener listener;
    /**
     * Passed to every analytics event and also used as part of the key for reading the coin
     * amount.
     */
    public String sourceScreen;

    public ScratchCardAdapter(Context context, OnScratchListener listener, String sourceScreen) {
        this.context = context;
        this.listener = listener;
        this.sourceScreen = sourceScreen;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The returned type does not change the layout, because onCreateViewHolder inflates
     * redeemable_item for every type.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof ViewedCountry) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every row uses ScratchItemViewHolder, so the cast holds for all entries.
        ScratchItemViewHolder viewHolder = (ScratchItemViewHolder) holder;
        if (items.get(position) instanceof RedeemedVO) {
            RedeemedVO item = (RedeemedVO) items.get(position);
            // Type 0 shows the earned panel with its title and coin count, and type 2 shows the
            // try-again panel instead.
            if (item.getType() == 0) {
                viewHolder.redeemedLayout.setVisibility(View.VISIBLE);
                viewHolder.tryAgainLayout.setVisibility(View.GONE);
                viewHolder.redeemableLayout.setVisibility(View.GONE);
                viewHolder.messageText.setText(item.getTitle());
                viewHolder.earnedCoinsText.setText(""+item.getScratchedCoin());
            } else if (item.getType() == 2) {
                viewHolder.tryAgainLayout.setVisibility(View.VISIBLE);
                viewHolder.redeemedLayout.setVisibility(View.GONE);
                viewHolder.redeemableLayout.setVisibility(View.GONE);
            }
        } else if (items.get(position) instanceof RedeemableVO) {
            RedeemableVO item = (RedeemableVO) items.get(position);
            if (item.getType() == 1) {
                viewHolder.redeemableLayout.setVisibility(View.VISIBLE);
                viewHolder.tryAgainLayout.setVisibility(View.GONE);
                viewHolder.redeemedLayout.setVisibility(View.GONE);
                viewHolder.titleText.setText(item.getTitle());
                // The tap handler captures the bound position. This stays valid because
                // applyReward puts the replacement entry back at the same index.
                viewHolder.redeemableLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap while a dialog is already open is ignored.
                        if (busy) return;
                        AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "TapToScratch", sourceScreen);
                        busy = true;
                        showScratchCard(position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeemable_item, parent, false);
        return new ScratchItemViewHolder(itemView);

    }

    // Decodes the card's coin amount with a key built from the app key and the source screen
    public final String getScratchedAmount(int position) {
        // Returns an empty string when the entry is not redeemable or reading the amount throws.
        // showScratchCard treats an empty result as unknown and leaves both result panels as the
        // layout defines them.
        String amount = "";
        if (items.get(position) instanceof RedeemableVO) {
            RedeemableVO redeemableVO = (RedeemableVO) items.get(position);
            try {
                String coin = redeemableVO.getScratchedCoin();
                String eventName = SagoonApplication.appKey + "_" + sourceScreen;
                amount = new RequestParams().decrypt(coin, eventName, "");
            } catch (Exception e) {
                e.printStackTrace();
                return amount;
            }
        }
        return amount;
    }

    /**
     * Set once the ScratchView reports scratching progress, and reset before each dialog opens.
     */
    public boolean hasScratched;
    /**
     * Marks that the reward for the open dialog has been applied, so neither reveal path applies
     * it twice.
     */
    public boolean revealed;
    public final void showScratchCard(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scratch_card_view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                context.getResources().getColor(R.color.scratch_card_popup_opacity)));
        final ScratchView scratchView = dialog.findViewById(R.id.scratch_view);
        RelativeLayout closeViews = dialog.findViewById(R.id.rl_close_views);
        TextView coinsOnScratchTxt = dialog.findViewById(R.id.tv_coins_on_scratch_card);
        LinearLayout coins_earned_on_scratch_card_state = (LinearLayout) dialog.
                findViewById(R.id.ll_coins_earned_on_scratch_card_state);
        LinearLayout try_next_time_state = (LinearLayout) dialog.
                findViewById(R.id.ll_try_next_time_state);

        // Read once, and then shared by the close button and the reveal callback.
        final String scratchedAmount = getScratchedAmount(position);
        if (!scratchedAmount.isEmpty()) {
            // For example, "25" shows 25 in the earned panel and hides the try-next-time panel,
            // while "0" does the reverse.
            int coins = Integer.parseInt(scratchedAmount);
            if (coins > 0) {
                coinsOnScratchTxt.setText(""+coins);
                coins_earned_on_scratch_card_state.setVisibility(View.VISIBLE);
                try_next_time_state.setVisibility(View.GONE);
            } else {
                coins_earned_on_scratch_card_state.setVisibility(View.GONE);
                try_next_time_state.setVisibility(View.VISIBLE);
            }
        }
        closeViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Closing after some scratching counts as a reveal. The first tap applies the
                    // reward and keeps the dialog open, and a second tap reaches the else branch
                    // and dismisses it. Closing before any scratching dismisses at once.
                    if (hasScratched && !revealed) {
                        revealed = true;
                        hasScratched = false;
                        // The listener is called before applyReward, so it is given the coin
                        // string of the redeemable entry before that entry is replaced.
                        listener.onScratched(position, Integer.parseInt(scratchedAmount), ((RedeemableVO) items.get(position)).getScratchedCoin());
                        applyReward(position, dialog, Integer.parseInt(scratchedAmount));
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Resetting here keeps the state of an earlier dialog from carrying into this one.
        revealed = false;
        hasScratched = false;
        // Logs whether the dialog closed before or after a reveal, then clears busy so another
        // card can be opened.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    if (!revealed) {
                        AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "CloseScratchPopupBeforeRevealing", sourceScreen);
                    } else {
                        AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "CloseRevealedScratchData", sourceScreen);
                    }
                    busy = false;
                } catch (Exception ignored) {

                }
            }
        });
        View dialogView = dialog.findViewById(R.id.cv_scratch_card);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the card itself
            }
        });
        // The reveal callback applies the reward only when an amount was read, unlike the close
        // path.
        scratchView.setRevealListener(new ScratchView.RevealListener() {
            @Override
            public void onRevealed(ScratchView view) {
                LogUtils.info("onRevealPercentChangedListener called ");
                // As in the close path, the revealed check keeps a second reveal callback from
                // applying the reward again.
                if (!revealed && !scratchedAmount.isEmpty()) {
                    revealed = true;
                    listener.onScratched(position, Integer.parseInt(scratchedAmount), ((RedeemableVO) items.get(position)).getScratchedCoin());
                    applyReward(position, dialog, Integer.parseInt(scratchedAmount));

                    // This coin-earned event is sent only from this path, not when closing
                    // triggers the reveal.
                    AnalyticsTracker.trackStoryCoinEarnedAction("ViewScratchCard", "RevealedScratchedContent", sourceScreen, scratchedAmount);
                }
            }

            @Override
            public void onRevealPercentChanged(ScratchView view, float percent) {
                LogUtils.info("onRevealPercentChangedListener: " + String.valueOf(percent));
                // Any progress report enables the close-as-reveal path above.
                hasScratched = true;
            }
        });
        dialog.show();
    }

    /**
     * Receives the position, the amount as a number, and the entry's unconverted coin string as
     * the coin id.
     */
    public interface OnScratchListener {
        void onScratched(int position, int scratchedCount, String coinId);
    }

    /**
     * Replaces the entry with a RedeemedVO. An amount above zero gives type 0 with the earned
     * title and shows the congratulation text; zero or less gives type 2. For example, 50 stores
     * type 0 with coin 50, and 0 stores type 2. The redeemable part of the dialog is then hidden,
     * the device vibrates for 100 ms, and the row is rebound.
     */
    public void applyReward(int position, Dialog dialog, int scratchedAmount) {
        if (scratchedAmount > 0) {
            dialog.findViewById(R.id.tv_congratulation).setVisibility(View.VISIBLE);
            // Removing and then inserting at the same index keeps the list size and every other
            // index the same, so a single notifyItemChanged is enough.
            items.remove(position);
            RedeemedVO redeemedVO = new RedeemedVO();
            redeemedVO.setType(0);
            redeemedVO.setScratchedCoin(scratchedAmount);
            redeemedVO.setTitle(context.getResources().getString(R.string.you_earned));
            items.add(position, redeemedVO);
        } else {
            items.remove(position);
            RedeemedVO redeemedVO = new RedeemedVO();
            redeemedVO.setType(2);
            redeemedVO.setScratchedCoin(scratchedAmount);
            items.add(position, redeemedVO);
        }
        dialog.findViewById(R.id.rl_redeemable).setVisibility(View.GONE);
        AppHelper.vibrate(context, 100L);
        notifyItemChanged(position);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Each row holds all three panels, and binding switches their visibility to match the entry.
     */
    public class ScratchItemViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText, earnedCoinsText, titleText;
        public RelativeLayout redeemableLayout, redeemedLayout, tryAgainLayout;

        public ScratchItemViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.tv_redeemed_item_msg);
            earnedCoinsText = itemView.findViewById(R.id.tv_redeemed_earned_coins);
            titleText = itemView.findViewById(R.id.tv_redeemable_title);
            redeemableLayout = itemView.findViewById(R.id.rl_redeemable);
            redeemedLayout = itemView.findViewById(R.id.rl_redeemed);
            tryAgainLayout = itemView.findViewById(R.id.rl_try_next_time);
        }
    }
}
