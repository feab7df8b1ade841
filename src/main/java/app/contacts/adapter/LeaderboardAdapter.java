/*
 * Fills leaderboard rows from one of two rank lists, chosen by mode, and can add an ad. The
 * constructor reads the ad config and, when ads are on and the placement id is non-empty, starts
 * loading either a banner or an interstitial. Any exception there is printed and swallowed. Each
 * bind fills name, coins, rank label and avatar, then bindRankStyle colours the top rows. When the
 * signed-in user holds the first row, bindRankStyle also shows the cup and puts the loaded banner
 * into that row. The banner's load callback sets bannerLoaded and redraws every row so the banner
 * can appear. The interstitial shows itself once loaded.
 */
package app.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.AdConfigVO;
import com.obvotor.model.vo.GlobalUser;
import com.obvotor.model.vo.RankGlobalVO;
import com.obvotor.model.vo.RankVO;
import com.obvotor.model.vo.User;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;

import java.util.List;
import java.util.Map;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {
    /**
     * Used for text styles, colours, building the ad views and dp conversion.
     */
    public Context context;
    public List<RankVO> rankList;
    public List<RankGlobalVO> globalRankList;
    /**
     * One banner view shared by the whole list; bindRankStyle moves it into whichever holder binds
     * row 0.
     */
    public InMobiBanner bannerAd;
    public InMobiInterstitial interstitialAd;
    /**
     * Set only by the banner listener; bindRankStyle adds the banner only while this is true.
     */
    public boolean bannerLoaded = false;
    public AdConfigVO adConfig;

    // mode = 0 --> rankList
    // mode = 1 --> globalRankList
    public int mode;

    /**
     * Any exception while checking the config or starting a load, including a null config or a
     * placement id that is not a number, is caught and printed. The adapter then works without
     * ads.
     */
    public LeaderboardAdapter(Context context, AdConfigVO adConfig)
    {
        this.context = context;
        this.adConfig = adConfig;
        try {
            if(adConfig.isShow_advertisement() && adConfig.getPlacement_id() != null && !adConfig.getPlacement_id().isEmpty())
            {
                // The advertisement type is matched ignoring case. Any type other than banner or
                // interstitial loads nothing.
                if(adConfig.getAdvertisement_type().equalsIgnoreCase("banner"))
                {
                    loadBanner();
                }
                else if(adConfig.getAdvertisement_type().equalsIgnoreCase("interstitial"))
                {
                    loadInterstitial();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The two lists are stored separately. The mode passed last decides which list getItemCount
     * and onBindViewHolder read.
     */
    public void setRanks(List<RankVO> rankList, int mode)
    {
        this.rankList = rankList;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setGlobalRanks(List<RankGlobalVO> rankList, int mode)
    {
        this.globalRankList = rankList;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public LeaderboardAdapter.LeaderboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaders_board_user_item_layout, parent, false);
        return new LeaderboardAdapter.LeaderboardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderboardViewHolder holder, int position) {
        // Set the data to the views here
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // Mode 0 binds from rankList; the mode 1 branch below mirrors it with the global types.
        if(mode == 0)
        {
            RankVO item = rankList.get(position);

            // User vo
            User user = item.getUser();
            holder.getNameText().setText(user.getName());
            holder.getCoinsText().setText(item.getSmartCoins());
            // get the actual rank
            holder.getRankText().setText(item.getRankLabel());

            // Load the image
            if(user.getFirstName().length() > 0)
            {
                // The avatar placeholder uses the first letter, for example "M" for "Maya". An
                // empty first name falls back to plain image loading below.
                String firstName = user.getFirstName().substring(0, 1);
                AppHelper.loadAlphabetImage(user.getProfileImage(), holder.getAvatar(), firstName);
            }
            else
            {
                AppHelper.loadImageWithFallback(user.getProfileImage(), holder.getAvatar());
            }

            // The first row's label and owner are checked on every bind, so each row is styled
            // with the same sameId value.
            String rank1Label = rankList.get(0).getRankLabel();
            // Ids are compared with equals, so sameId is true only when the first row belongs to
            // the signed-in user.
            if(rankList.get(0).getUser().getId().equals(userInfo.getUserId()))
            {
                bindRankStyle(true, position, holder, rank1Label);
            }
            else{
                bindRankStyle(false, position, holder, rank1Label);
            }
        }
        else if(mode == 1)
        {
            // Same steps as mode 0, reading globalRankList and GlobalUser.
            RankGlobalVO item = globalRankList.get(position);

            // User vo
            GlobalUser user = item.getUser();
            holder.getNameText().setText(user.getName());
            holder.getCoinsText().setText(item.getSmartCoins());
            // get the actual rank
            holder.getRankText().setText(item.getRankLabel());

            // Load the image
            if(user.getFirstName().length() > 0)
            {
                String firstName = user.getFirstName().substring(0, 1);
                AppHelper.loadAlphabetImage(user.getProfileImage(), holder.getAvatar(), firstName);
            }
            else
            {
                AppHelper.loadImageWithFallback(user.getProfileImage(), holder.getAvatar());
            }

            String rank1Label = globalRankList.get(0).getRankLabel();
            if(globalRankList.get(0).getUser().getId().equals(userInfo.getUserId()))
            {
                bindRankStyle(true, position, holder, rank1Label);
            }
            else{
                bindRankStyle(false, position, holder, rank1Label);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Any mode other than 0 counts globalRankList. A list that was never set counts as 0 rows.
        if(mode == 0)
        {
            return rankList != null ? rankList.size() : 0;
        }
        else{
            return globalRankList != null ? globalRankList.size() : 0;
        }
    }

    /**
     * Row 0 gets the cup, a styled name and possibly the banner, but only when it belongs to the
     * signed-in user. Other rows have both containers hidden, which matters because recycled
     * holders would otherwise keep the cup or ad from an earlier row 0.
     */
    public final void bindRankStyle(boolean sameId, int position, LeaderboardViewHolder holder, String rank1Label) {
        if (position == 0 && sameId) {
            try {
                holder.getCupContainer().setVisibility(View.VISIBLE);
                // user name
                holder.getNameText().setTextAppearance(context, R.style.sixteen_medium_product);
                // getColor(int) here resolves without a theme, using the context's resources.
                holder.getNameText().setTextColor(context.getResources().getColor(R.color.color_424242));

                // Before the banner finishes loading nothing is added; the load callback then
                // redraws the list so this row is bound again.
                if(bannerLoaded)
                {
                    if(bannerAd != null){
                        // A view can have only one parent. Detaching the banner from the holder
                        // that last showed it keeps addView below from throwing. The surrounding
                        // catch silently skips the rest of the styling if anything here fails.
                        if(bannerAd.getParent() != null)
                        {
                            ((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
                        }
                    }
                    holder.getAddContainer().addView(bannerAd);
                    holder.getAddContainer().setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
            }
        } else {
            // Resetting both containers keeps recycled holders from showing stale cup or ad
            // content.
            holder.getCupContainer().setVisibility(View.GONE);
            holder.getAddContainer().setVisibility(View.GONE);
        }

        // When the user owns row 0 and its label is not "rank 1" (case-insensitive), the three
        // highlight colours shift down to rows 1, 2 and 3 and row 0 stays white. Otherwise rows 0,
        // 1 and 2 are highlighted.
        if (sameId && !rank1Label.equalsIgnoreCase("rank 1")) {
            if(position == 1 || position == 2 || position==3)
            {
                if (position == 1) {
                    holder.getParentLayout().setBackgroundColor(Color.parseColor("#FFEBEE"));
                }
                if (position == 2) {
                    holder.getParentLayout().setBackgroundColor(Color.parseColor("#E8F5E9"));
                }
                if (position == 3) {
                    holder.getParentLayout().setBackgroundColor(Color.parseColor("#E3F2FD"));
                }
            }
            else {
                // Every other row is set to white explicitly so a recycled holder loses any
                // earlier highlight.
                holder.getParentLayout().setBackgroundColor(Color.parseColor("#ffffff"));
            }

        } else {
            if(position == 0 || position == 1 || position == 2)
            {
                if (position == 0) {
                    holder.getParentLayout().setBackgroundColor(Color.parseColor("#FFEBEE"));
                }
                if (position == 1) {
                    holder.getParentLayout().setBackgroundColor(Color.parseColor("#E8F5E9"));
                }
                if (position == 2) {
                    holder.getParentLayout().setBackgroundColor(Color.parseColor("#E3F2FD"));
                }
            }
            else {
                // Rows past the top three are reset to white for the same recycling reason.
                holder.getParentLayout().setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    // Define the LeaderboardViewHolder class
    public static class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row's views are looked up once here and read through the getters below.
         */
        public ImageView avatar;
        public TextView nameText, rankText, coinsText;
        public RelativeLayout parentLayout;
        public FrameLayout cupContainer;
        public RelativeLayout addContainer;

        /**
         * addContainer is the RelativeLayout that receives the banner; layoutBanner gives the
         * banner matching RelativeLayout parameters.
         */
        public LeaderboardViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_profile_picture_id);
            nameText = itemView.findViewById(R.id.tv_user_name_text_id);
            rankText = itemView.findViewById(R.id.tv_user_rank_id);
            coinsText = itemView.findViewById(R.id.tv_earned_smart_coins_id);
            parentLayout = itemView.findViewById(R.id.rl_leaders_board_parent_ctl);
            cupContainer = itemView.findViewById(R.id.frame_layout_cup_container);
            addContainer = itemView.findViewById(R.id.rl_add_container);
        }

        // Getter methods for views
        public TextView getNameText() {
            return nameText;
        }

        public TextView getCoinsText() {
            return coinsText;
        }

        public TextView getRankText() {
            return rankText;
        }

        public ImageView getAvatar() {
            return avatar;
        }

        public RelativeLayout getParentLayout() {
            return parentLayout;
        }

        public FrameLayout getCupContainer() {
            return cupContainer;
        }

        public RelativeLayout getAddContainer() {
            return addContainer;
        }
    }


    // ----------------------------------------- ADVERTISEMENT ----------------------------------------------

    public final void loadBanner() throws Exception {

        // The placement id is parsed as a long. A NumberFormatException goes up to the
        // constructor's catch before any listener is set.
        bannerAd = new InMobiBanner(context, Long.parseLong(adConfig.getPlacement_id()));
        bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        bannerAd.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                // Redrawing every row rebinds row 0, which now adds the banner.
                bannerLoaded = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                // A failed load leaves the banner out of every row. The remaining callbacks take
                // no action.
                bannerLoaded = false;
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> params) {

            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> rewards) {

            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {

            }
        });

        // Layout banner
        layoutBanner();
        // Load the Banner
        bannerAd.load();
    }

    /**
     * Gives the banner a fixed 320 by 50 dp size, centred horizontally in its RelativeLayout
     * parent. For example, at density 2.0 this is 640 by 100 px. It runs before load so the banner
     * has its size when it renders.
     */
    public final void layoutBanner() {
        int width = 320;
        int height = 50;
        int densityWidth = dpToPx(width);
        int densityHeight = dpToPx(height);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(densityWidth, densityHeight);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerAd.setLayoutParams(rl);
    }

    /* Loads the interstitial and shows it as soon as it is ready. */
    public final void loadInterstitial() throws Exception {
        // The placement id is parsed as in loadBanner, and a failure reaches the constructor's
        // catch.
        interstitialAd = new InMobiInterstitial(context, Long.parseLong(adConfig.getPlacement_id()), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                // Checking isReady before show keeps the interstitial from being shown before it
                // can display. Shown this way, the ad appears as soon as the adapter is built and
                // the load finishes. The other callbacks only call the default implementations.
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> params) {
                super.onAdClicked(inMobiInterstitial, params);
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> rewards) {
                super.onRewardsUnlocked(inMobiInterstitial, rewards);
            }

        });
        // Loading starts right away; nothing else in this adapter keeps or shows the interstitial
        // afterwards.
        interstitialAd.load();
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel. For example, 50 dp at density 1.5 gives 75 px and 320 dp
        // gives 480 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    // ----------------------------------------- ADVERTISEMENT ----------------------------------------------
}
