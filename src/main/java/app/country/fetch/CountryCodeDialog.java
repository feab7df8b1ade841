/*
 * Builds a searchable country-picker dialog and works out the user's current country. The
 * constructor inflates the view, wires the list, search and cancel handlers, starts loading the
 * list through CountryCodeFetcher (which answers through onCodesLoaded), builds the Dialog, then
 * connects a location client. The current country comes first from a saved preference, then from a
 * reverse-geocoded last or one-shot location, or from the network or SIM ISO code or the device
 * locale. Each source ends in selectCurrentCountry, which hands the matching entry to the
 * PhoneCodeListener once the list is loaded.
 */
package app.country.fetch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.CountryCodeVO;

import app.logging2.LogUtils;
import app.navigation.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodeDialog implements CountryCodesListener {

    public Context context;
    public GoogleApiClient googleClient;

    public CountryCodeAdapter adapter;
    public ArrayList<CountryCodeVO> allCountries;

    public View rootView;
    public String currentCountry;

    public PhoneCodeListener callback;
    public CountryCodeFetcher loader;

    public CountrySelectedListener listener;
    public ListView listView;
    public RelativeLayout noResultsLayout;

    public EditText searchInput;
    public Dialog dialog;

    public CountryCodeDialog(Context ctx, PhoneCodeListener callback) {
        this.context = ctx;
        this.callback = callback;

        rootView = LayoutInflater.from(ctx).inflate(R.layout.view_countrycode_dropdown, null);
        // allCountries is still null at this point, so the adapter starts with zero rows until
        // setCountries is called.
        adapter = new CountryCodeAdapter(ctx, allCountries, true);
        // Passes this dialog as the CountryCodesListener, so the fetched list comes back through
        // onCodesLoaded.
        loader = new CountryCodeFetcher(CountryCodeDialog.this);

        listView = ((ListView) rootView.findViewById(R.id.countries_with_codes_listview));
        noResultsLayout = ((RelativeLayout) rootView.findViewById(R.id.ll_no_country_found));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes the adapter's current, possibly filtered, list, so
                    // getCountry returns the row that was actually tapped.
                    listener.onCountrySelected(adapter.getCountry(position));
                }

                dialog.dismiss();
                // Clearing the query fires searchWatcher with empty text, which restores the full
                // list for the next showing.
                searchInput.setText("");
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppHelper.hideKeyboard(SagoonApplication.getAppContext(), searchInput);

                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work after the keyboard is hidden.
                return false;
            }
        });

        listView.setAdapter(adapter);

        // In the constructor allCountries is always null here, so the progress view is always
        // shown and a fetch always starts.
        if (allCountries == null || allCountries.size() <= 0) {
            showProgress();
        }

        // Setup the search
        searchInput = rootView.findViewById(R.id.search);
        // searchWatcher is a field initializer, and those run before the constructor body, so it
        // is already non-null here.
        searchInput.addTextChangedListener(searchWatcher);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppHelper.hideKeyboard(SagoonApplication.getAppContext(), searchInput);
                    // Consuming the search action only hides the keyboard; filtering already
                    // happens as the text changes.
                    return true;
                }
                return false;
            }
        });

        // setupDialog needs rootView and the cancel button, and it must run before show; the
        // location lookup starts last.
        setupDialog();
        connectLocationClient();
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        // set once anything matched or the query was empty, never reset
        boolean found = false;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            listView.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);

            ArrayList<CountryCodeVO> countries = new ArrayList<>();

            if (!TextUtils.isEmpty(charSequence)) {
                // A whitespace-only query trims to empty and shows the full list; for example, "
                // in " becomes "in" and is matched as "IN".
                charSequence = charSequence.toString().trim();
            }

            boolean matched = true;
            if (charSequence.length() == 0) {
                found = true;
                // The adapter is given the allCountries reference itself, not a copy.
                countries = allCountries;
            } else {
                matched = false;
                // Matches are case-insensitive substrings, tried on the phone code first and then
                // on the name; the else-if adds each country at most once.
                for (int c = 0; allCountries != null && c < allCountries.size(); c++) {
                    // Nothing matches until allCountries is loaded.
                    if (allCountries.get(c).getPhonecode().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                        countries.add(allCountries.get(c));
                        found = true;
                        matched = true;
                    } else if (allCountries.get(c).getName().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                        countries.add(allCountries.get(c));
                        found = true;
                        matched = true;
                    }
                }
            }

            // The no-results panel appears only when a non-empty query matched nothing after some
            // earlier query matched or was empty; otherwise an empty list is shown instead.
            if (!matched && found) {
                noResultsLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            // The adapter is updated even when nothing matched, so it then shows an empty list.
            adapter.setCountries(countries);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onCodesLoaded(ArrayList<CountryCodeVO> countries) {
        // A null result is ignored, and the progress view stays visible.
        if (countries != null) {
            allCountries = countries;
            rootView.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.country_code_list_container).setVisibility(View.VISIBLE);
        } else {
            return;
        }

        // Set countries
        adapter.setCountries(allCountries);
        // The current country may have been resolved before the list arrived, so it is reported
        // again now that names can be matched.
        selectCurrentCountry();
    }

    public void setListener(CountrySelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        rootView.findViewById(R.id.cancel_button).requestFocus();
        dialog.show();

        // Scroll to user country
        if (currentCountry != null && allCountries != null) {
            // Defaults to the first row when no name matches; this comparison ignores case, unlike
            // the exact match in selectCurrentCountry.
            int itemPosition = 0;
            for (int i = 0; i < allCountries.size(); i++) {
                if (allCountries.get(i).getName().equalsIgnoreCase(currentCountry)) {
                    itemPosition = i;
                    break;
                }
            }
            // The index comes from allCountries, so it lines up with the adapter only while the
            // full list is shown, as it is after a dismiss clears the search.
            listView.setSelection(itemPosition);

        }
    }


    private void requestCountryLocation() {
        locateCountry();
    }

    private void showProgress() {
        rootView.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.country_code_list_container).setVisibility(View.GONE);

        loader.fetchCountryCodes();
    }

    private void resolveCountry(Location location) {
        try {
            // Uses an English Geocoder so the returned country name can be compared with the
            // list's names by exact string equality.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            // Asks for at most one address; this call does network I/O and can throw, which the
            // catch below logs.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            // When no address comes back, falls back to the network or SIM country and then the
            // device locale.
            if (addresses == null || addresses.isEmpty()) {
                detectCountryFromSim();
                return;
            }

            currentCountry = addresses.get(0).getCountryName();
            // Saved so the next dialog starts with this country before any location is available.
            SagoonApplication.getInstance().getPreferenceHelper().putString("current_country", currentCountry);
            selectCurrentCountry();
        } catch (Exception e) {
            LogUtils.info(e.toString());
        }
    }

    private void selectCurrentCountry() {
        if (allCountries != null && allCountries.size() > 0) {
            for (CountryCodeVO country : allCountries) {
                // The match is exact and case-sensitive, and the callback fires once for every
                // entry that matches.
                if (currentCountry != null && country.getName().equals(currentCountry)) {
                    callback.onPhoneCodeLoaded(country);
                }
            }
        }
    }

    /**
     * Gets the current country and connects location services
     */
    private void connectLocationClient() {
        // Get last country
        currentCountry = SagoonApplication.getInstance().getPreferenceHelper().getString("current_country");
        // Reports the saved country at once if the list is already loaded; otherwise onCodesLoaded
        // reports it later.
        selectCurrentCountry();

        // Resolve the current country
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // The location lookup runs only after the client connects; a suspended or failed
                // connection leaves the saved country in place.
                requestCountryLocation();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        });

        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
            }
        });
        googleClient = builder.build();

        // connect() returns at once, and onConnected is called later when the connection succeeds.
        googleClient.connect();
    }

    private String countryNameFromCode(String countryCode) {
        String[] countryCodes = context.getResources().getStringArray(R.array.country_code);
        String[] countryNames = context.getResources().getStringArray(R.array.country_name);

        // The two resource arrays are parallel by index; the bound stops at the shorter one, so
        // extra entries in the longer array are never read.
        for (int i = 0; i < Math.min(countryCodes.length, countryNames.length); i++) {
            // Ignores case, since TelephonyManager returns lowercase ISO country codes.
            if (countryCodes[i].equalsIgnoreCase(countryCode)) {
                return countryNames[i];
            }
        }

        // No matching code gives null, which sends detectCountryFromSim to the locale fallback.
        return null;
    }

    @SuppressLint("MissingPermission")
    private void locateCountry() {
        Location lastLocation = null;
        boolean lastLocationAvailable = false;
        try {
            // getLastLocation can return null or throw; lastLocationAvailable becomes true only
            // when the call returns normally.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleClient);
            lastLocationAvailable = true;
        } catch (Exception e) {
            LogUtils.warn(e.getMessage());
        }

        try {

            // With no usable last location, the SIM or locale gives a country at once, and a fresh
            // fix may replace it later.
            if (lastLocation == null || !lastLocationAvailable) {
                // first try to get country from the SIM
                detectCountryFromSim();

                // request user location in high accuracy
                final LocationRequest request = new LocationRequest();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // One high-accuracy update is enough to resolve a country; the listener also
                // removes itself after the first non-null fix.
                request.setNumUpdates(1);
                request.setFastestInterval(500);

                try {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleClient, request, new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {
                            if (location != null) {
                                resolveCountry(location);
                                LocationServices.FusedLocationApi.removeLocationUpdates(googleClient, this);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.warn(e.getMessage());
                }

            } else {
                // A cached fix is geocoded directly, with no new location request.
                resolveCountry(lastLocation);

            }
        } catch (Exception e) {
            LogUtils.info(e.toString());
        }
    }

    /**
     * Gets country from SIM card if location services fail,
     * the device locale as a backup
     */
    private void detectCountryFromSim() {

        //read country from sim and parse it to full country name
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


        if (tm != null) {
            // Prefers the network country ISO and reads the SIM country only when the network
            // value is null.
            String myPhoneCountryId = tm.getNetworkCountryIso() == null ?
                    tm.getSimCountryIso() : tm.getNetworkCountryIso();

            currentCountry = myPhoneCountryId;

            currentCountry = countryNameFromCode(currentCountry);
            // The mapped name is saved even when it is null; the locale fallback below is not
            // saved.
            SagoonApplication.getInstance().getPreferenceHelper().putString("current_country", currentCountry);

            // no country specified - try to pull locale
            if (currentCountry == null || currentCountry.isEmpty() ) {
                // get current locale country code
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getCountry returns the locale's region code, not a full country name.
                    currentCountry = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    currentCountry = context.getResources().getConfiguration().locale.getCountry();
                }
            }

        }

        // Runs even when TelephonyManager is unavailable, and then reports whatever currentCountry
        // already holds.
        selectCurrentCountry();
    }

    private void setupDialog() {
        dialog = new Dialog(context);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(colorDrawable, 0);
        // A transparent inset background lets only the inflated layout's own background show
        // around the dialog content.
        dialog.getWindow().setBackgroundDrawable(inset);
        // requestFeature must come before setContentView, because Android rejects it once content
        // has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        rootView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the query before dismissing restores the full list for the next time
                // the dialog is shown.
                searchInput.setText("");
                dialog.dismiss();

            }
        });
    }

    /**
     * Set through setListener and called with the tapped row's country, just before the dialog is
     * dismissed.
     */
    public interface CountrySelectedListener {
        void onCountrySelected(CountryCodeVO country);
    }

}
