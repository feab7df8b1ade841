/*
 * Lists countries sorted by a numeric order id, each with a flag, a name and a follow checkbox.
 * setCountries sorts the given list in place and keeps it as the adapter's data, so toggles change
 * those GlobeCountry objects directly. A tap on the checkbox or the row flips that country's
 * following flag, redraws the row and tells the CountryFollowListener whether at least one country
 * is still followed.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.GlobeCountry;

import app.navigation.AppHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlobeCountryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Backing list, sorted by setCountries; onClick changes its GlobeCountry objects in place.
     */
    public List<GlobeCountry> countries;
    /**
     * May be null; onClick checks it before each call.
     */
    public CountryFollowListener listener;

    /**
     * The context is not kept.
     */
    public GlobeCountryAdapter(Context context, CountryFollowListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts in place by orderId read as an integer; parseInt throws on a value that is not
     * numeric, and countries with a null id sort after those with one.
     */
    public static void sortCountries(List<GlobeCountry> listToSort) {

        Collections.sort(listToSort, new Comparator<GlobeCountry>() {
            public int compare(GlobeCountry globeCountry1, GlobeCountry globeCountry2) {
                if (globeCountry1.getOrderId() != null && globeCountry2.getOrderId() != null) {
                    String orderId1 = globeCountry1.getOrderId();
                    String orderId2 = globeCountry2.getOrderId();
                    // Compares as numbers, so "2" sorts before "10", unlike plain string order.
                    return Integer.valueOf(Integer.parseInt(orderId1)).compareTo(Integer.parseInt(orderId2));
                }
                if (globeCountry1.getOrderId() == null) {
                    // First id null: equal to another null, otherwise placed after the one with an
                    // id.
                    return globeCountry2.getOrderId() == null ? 0 : 1;
                }
                // Only the second id is null here, so the first country comes first.
                return -1;
            }
        });
    }

    public List<GlobeCountry> getCountries() {
        return countries;
    }

    public final boolean hasFollowedCountry() {

        boolean hasFollowedTopic = false;

        // Stops at the first followed country; an empty list gives false.
        for (GlobeCountry country : countries) {
            if (country.getFollowing()) {
                hasFollowedTopic = true;
                break;
            }
        }
        return hasFollowedTopic;
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    public void setCountries(List<GlobeCountry> list) {
        sortCountries(list);
        this.countries = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        GlobeCountry topic = countries.get(position);
        CountryViewHolder holder = (CountryViewHolder) viewHolder;
        CountryViewHolder.getNameView(holder).setText(topic.getCountryName());
        AppHelper.loadFlagImage(topic.getFlag(), CountryViewHolder.getFlagView(holder));

        // Both states are set explicitly because a recycled holder keeps the previous row's check.
        if (topic.getFollowing()) {
            CountryViewHolder.getCheckBox(holder).setChecked(true);

        } else {
            CountryViewHolder.getCheckBox(holder).setChecked(false);

        }
        CountryViewHolder.getCheckBox(holder).setOnClickListener(this);
        // The tags hold the bound position, which onClick uses to find the country.
        CountryViewHolder.getCheckBox(holder).setTag(position);
        CountryViewHolder.getRowLayout(holder).setTag(position);
        CountryViewHolder.getRowLayout(holder).setOnClickListener(this);

    }

    @Override
    public void onClick(View _view) {
        // The tag is the position set in onBindViewHolder.
        Integer position = (Integer) _view.getTag();
        GlobeCountry globeCountry = countries.get(position);

        switch (_view.getId()) {
            case R.id.check_box:
            case R.id.topics_row_id:
                // The checkbox and the row toggle the same flag; notifyItemChanged rebinds the row
                // so the checkbox matches it.
                globeCountry.setFollowing(!globeCountry.getFollowing());
                notifyItemChanged(position);

                // The listener gets false only when no country is left followed, e.g. after
                // unticking the last one.
                if (!hasFollowedCountry()) {
                    if (listener != null) listener.onFollowingStateChanged(false);
                } else {
                    if (listener != null) listener.onFollowingStateChanged(true);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_global_secret_item, parent, false);

        return new GlobeCountryAdapter.CountryViewHolder(v);
    }

    /**
     * Told after every toggle whether any country is followed.
     */
    public interface CountryFollowListener {
        void onFollowingStateChanged(boolean hasFollowing);
    }

    /**
     * Static holder; its static getters return its views.
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public CheckBox checkBox;
        public RelativeLayout rowLayout;


        public CountryViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.iv_flag_icon);
            nameView = itemView.findViewById(R.id.country_name_id);
            checkBox = itemView.findViewById(R.id.check_box);
            rowLayout = itemView.findViewById(R.id.topics_row_id);
        }


        public static ImageView getFlagView(CountryViewHolder countryViewHolder) {
            return countryViewHolder.flagView;
        }

        public static TextView getNameView(CountryViewHolder countryViewHolder) {
            return countryViewHolder.nameView;
        }

        public static CheckBox getCheckBox(CountryViewHolder countryViewHolder) {
            return countryViewHolder.checkBox;
        }

        public static RelativeLayout getRowLayout(CountryViewHolder countryViewHolder) {
            return countryViewHolder.rowLayout;
        }
    }
}
