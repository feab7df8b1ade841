/*
 * Shows a mixed list in which ViewedCountry entries become country header rows, City entries
 * become city rows, and any other entry becomes a divider. getItemViewType maps each entry's class
 * to type 1, 2 or 0. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the holder back to that type. cityCountText and viewCountText build the count labels from string
 * resources, so the context given to the constructor is needed whenever a country or city row is
 * bound.
 */
package app.invite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.ViewedCountry;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CountryCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Entries of any class are allowed; their class alone decides the row type.
     */
    public List<Object> items;

    /**
     * Used only to read string resources for the count labels.
     */
    public Context context;

    public CountryCityAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a country nor a city, including null, falls through to type 0
        // and is shown as a divider.
        int typeDefault = 0;
        if (items.get(position) instanceof ViewedCountry) {
            return 1;
        } else if (items.get(position) instanceof City) {
            return 2;
        }
        return  typeDefault;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the same entry, so the cast matches the holder that
        // onCreateViewHolder made for this position.
        if (1 == getItemViewType(position)) {
            CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
            if (items.get(position) instanceof ViewedCountry) {
                ViewedCountry viewedCountry = (ViewedCountry) items.get(position);
                AppHelper.loadImageWithFallback(viewedCountry.getFlag(),
                        countryViewHolder.flagImage);
                countryViewHolder.countryName.setText(viewedCountry.getName());
                // For example, a country with 1 view and 1 city shows "1" plus the view string,
                // then " in ", then "1" plus the city string.
                countryViewHolder.viewsText.setText(viewCountText(viewedCountry.getViewCount())
                        + " in " + cityCountText(viewedCountry.getCities().size()));
            }
        } else if (2 == getItemViewType(position)) {
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            if (items.get(position) instanceof City) {
                City city = (City) items.get(position);
                cityViewHolder.cityName.setText(city.getName());
                // A city row shows only its view count and never a city count.
                cityViewHolder.cityViews.setText("" + viewCountText(city.getViewCount()));
            }
        } else {
            // A divider has no data to bind.
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match getItemViewType: 1 for a country, 2 for a city, and anything
        // else for a divider.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
            return new CountryViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city, parent, false);
            return new CityViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.divider_e0e0e0, parent, false);
            return new DividerViewHolder(view);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * A count of exactly 1 is printed as is, followed by the singular resource. Every other count,
     * including 0, goes through formatCount and takes the plural resource. The resource text is
     * appended directly, so any space must come from the resource.
     */
    public final String cityCountText(int count) {
        if (count == 1) {
            return count + context.getResources().getString(R.string.city);
        } else {
            return NumberFormatter.formatCount(count) + context.getResources().getString(R.string.cities);
        }
    }

    /**
     * Follows the same rule as cityCountText: 1 gets the singular view string, and other counts
     * are formatted and get the plural string.
     */
    public final String viewCountText(int count) {
        if (count == 1) {
            return count + context.getResources().getString(R.string.view);
        } else {
            return NumberFormatter.formatCount(count) + context.getResources().getString(R.string.views);
        }
    }

    /**
     * Holds the divider layout, which has nothing to fill in.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;
        public TextView cityViews;
        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.tv_city);
            cityViews = itemView.findViewById(R.id.tv_city_views);
        }
    }

    /**
     * The flag goes into a circular image view and is loaded with a fallback image.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView flagImage;
        public TextView countryName;
        public TextView viewsText;

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.iv_flag);
            countryName = itemView.findViewById(R.id.tv_country);
            viewsText = itemView.findViewById(R.id.tv_total_views);
        }
    }
}
