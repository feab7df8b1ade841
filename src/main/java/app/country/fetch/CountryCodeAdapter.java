/*
 * Backs a dropdown list of countries. Each row shows a country's name and, when showPhoneCode is
 * set, its phone code, using a holder stored in the row view's tag so recycled rows skip the view
 * lookups. setCountries replaces the whole list and triggers a redraw, and a null list gives zero
 * rows. Selection lookups go through getCountry, because getItem returns null.
 */
package app.country.fetch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.model.vo.CountryCodeVO;

import java.util.ArrayList;

public class CountryCodeAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<CountryCodeVO> countries;
    public boolean showPhoneCode;

    // View holder
    public CountryCodeViewHolder holder;

    public CountryCodeAdapter(Context context, ArrayList<CountryCodeVO> countries, boolean showPhoneCode) {
        this.context = context;
        this.countries = countries;
        this.showPhoneCode = showPhoneCode;
    }

    /**
     * Get a country according to selected position
     *
     * @param position
     * @return selected country code
     */
    public CountryCodeVO getCountry(int position) {
        // position must be within 0 to getCount() minus 1 of the list currently set, which may be
        // a filtered list rather than the full one.
        return countries.get(position);
    }

    /**
     * Sets countries and calls adapter refresh
     *
     * @param countries
     */
    public void setCountries(ArrayList<CountryCodeVO> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data has arrived.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers fetch rows with getCountry instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_countrycode_dropdown, parent, false);
            holder = new CountryCodeViewHolder(
                    ((TextView) convertView.findViewById(R.id.countryCode)),
                    ((TextView) convertView.findViewById(R.id.country_name)));

            // Storing the holder in the tag lets a recycled convertView reuse it in the else
            // branch without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (CountryCodeViewHolder) convertView.getTag();
        }


        if (showPhoneCode) {
            holder.codeView.setText(countries.get(position).getPhonecode());
        } else {
            holder.codeView.setVisibility(View.GONE);
        }

        // Both texts are set on every call, because a recycled row still shows the previous
        // country it displayed.
        holder.nameView.setText(countries.get(position).getName());

        return convertView;
    }

    public static class CountryCodeViewHolder {
        public TextView codeView;
        public TextView nameView;

        public CountryCodeViewHolder(TextView codeView, TextView nameView) {
            this.codeView = codeView;
            this.nameView = nameView;
        }
    }
}
