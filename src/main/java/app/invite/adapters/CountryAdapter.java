/*
 * Shows a list of ViewedCountry rows and passes row taps to an OnCountryClickListener. Each row
 * shows the country name, its formatted view count, its number of cities and a flag loaded from a
 * local image. The list is held by reference, and setCountries replaces it and redraws every row.
 * Until a list is set, getItemCount returns 0, so no row is created or bound. onCreateViewHolder
 * inflates list_item_cities, and the holder caches the views that onBindViewHolder fills in.
 */
package app.invite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.ViewedCountry;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryCardViewHolder> implements View.OnClickListener {

    /**
     * Null until setCountries is called; getItemCount treats null as an empty list.
     */
    public List<ViewedCountry> countries;
    /**
     * May be null; the click handler checks for it before calling.
     */
    public OnCountryClickListener listener;

    /**
     * Only the listener is stored.
     */
    public CountryAdapter(Context context, OnCountryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CountryCardViewHolder contactListViewHolder, int position) {
        // The position is always below getItemCount, so it indexes an existing entry of the
        // current list.
        final ViewedCountry country = countries.get(position);

        contactListViewHolder.countryName.setText(country.getName());
        contactListViewHolder.viewsCount.setText("" + NumberFormatter.formatCount(country.getViewCount()));
        // The city count is the size of the country's city list, so a country with no cities shows
        // the formatted value of 0.
        contactListViewHolder.cityCount.setText("" + NumberFormatter.formatCount(country.getCities().size()));
        AppHelper.loadLocalImage(country.getFlag(), contactListViewHolder.flag);

        // A new listener is attached on every bind, replacing the one on a recycled view, so the
        // captured country is always the one now shown in that row.
        contactListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCountryClick(country);
                }
            }
        });
    }

    @Override
    public CountryCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cities, parent, false);

        return new CountryCardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Stores the caller's list itself rather than a copy; later changes to it appear only after
     * the next notify.
     */
    public void setCountries(List<ViewedCountry> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public class CountryCardViewHolder extends RecyclerView.ViewHolder {
        public TextView countryName, viewsCount, cityCount;
        public ImageView flag;

        public CountryCardViewHolder(View itemView) {
            super(itemView);
            TextView cityName = itemView.findViewById(R.id.tv_city_name);
            countryName = itemView.findViewById(R.id.tv_country_name);
            viewsCount = itemView.findViewById(R.id.tv_city_views_count);
            cityCount = itemView.findViewById(R.id.tv_city_count);
            flag = itemView.findViewById(R.id.iv_country_flag);
        }
    }

    /**
     * Receives the ViewedCountry of the tapped row.
     */
    public interface OnCountryClickListener{
        void onCountryClick(ViewedCountry country);
    }
}
