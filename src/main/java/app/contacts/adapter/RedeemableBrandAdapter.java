/*
 * Shows redeemable brands, each with image and title. Tapping a brand opens the redeem screen for
 * that brand's category id and logs a showcase analytics event. The adapter is declared with a raw
 * ViewHolder type, so binding casts each holder to BrandViewHolder, which onCreateViewHolder
 * always creates. setBrands replaces the list and redraws everything.
 */
package app.contacts.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.smartcard.RedeemableBrand;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

import java.util.List;

public class RedeemableBrandAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Null until setBrands runs; getItemCount then reports no rows.
     */
    public List<RedeemableBrand> brands;

    /**
     * Nothing is kept from the context; inflation uses the parent view's context.
     */
    public RedeemableBrandAdapter(Context context) {

    }

    public void setBrands(List<RedeemableBrand> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    /**
     * The position is stored as a boxed Integer tag, and the adapter serves as the one listener
     * for all rows.
     */
    public final void bindClick(View view, int position) {
        view.setTag(position);
        view.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return brands != null ? brands.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RedeemableBrand brand = brands.get(position);
        // The cast holds because onCreateViewHolder only ever returns BrandViewHolder.
        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        AppHelper.loadLocalImage(brand.getImage(), brandViewHolder.brandImage);
        brandViewHolder.titleText.setText(brand.getTitle());
        bindClick(brandViewHolder.parentLayout, position);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on a brand row's parent layout are handled.
        if (v.getId() == R.id.rl_brand_item_parent) {
            // The tag holds the position from the row's last bind.
            RedeemableBrand brand = brands.get((Integer) v.getTag());
            Bundle bundle = new Bundle();
            // Only the category id is passed on; the redeem screen works from that id.
            bundle.putInt("category_id", brand.getCategoryId());
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_REDEEM, bundle, false);
            // Ids are turned into strings by concatenation for the analytics call.
            AnalyticsTracker.trackShowcaseItem("Social_Smart_Card", "" + brand.getId(), "" + brand.getCategoryId(), brand.getImage(), brand.getTitle(), brand.getBackgroundColor(), "Tap on Redeem Showcase Item");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_redeemable_brand, parent, false);
        return new BrandViewHolder(view);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public ImageView brandImage;
        public TextView titleText;

        public BrandViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.rl_brand_item_parent);
            brandImage = view.findViewById(R.id.brand_image_id);
            titleText = view.findViewById(R.id.tv_brand_title_id);
        }
    }
}
