/*
 * Lets the user choose which countries to follow for global stories and saves the choice.
 * restoreState fills the list from the stored country list, and the adapter keeps each country's
 * following flag as the user toggles it. On the done button the flags are split into follow and
 * unfollow id sets, and a choice with no followed country is rejected with a snackbar. Otherwise
 * the change is sent to the server, the stored list is replaced and the global-secret screen opens
 * before this activity finishes.
 */
package app.camera.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ManageCountryPO;
import com.obvotor.model.vo.GlobeCountry;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.adapter.GlobeCountryAdapter;
import app.ui.message.MessageInputFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectGlobalSecretsFragment extends MessageInputFragment implements GlobeCountryAdapter.CountryFollowListener {

    private GlobeCountryAdapter countryAdapter;

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_global_secrets;
    }

    @Override
    public void setupData() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Button done_btn = rootView.findViewById(R.id.done_btn);
        done_btn.setOnClickListener(this);

        RecyclerView rv = rootView.findViewById(R.id.topics_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        countryAdapter = new GlobeCountryAdapter(baseActivity, this);
        rv.setAdapter(countryAdapter);

        // The stored countries, with their following flags, are the starting state.
        List<GlobeCountry> countries = SagoonApplication.getInstance().getPreferenceHelper().getGlobalCountryList();

        countryAdapter.setCountries(countries);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.done_btn){
            try {

                List<GlobeCountry> list = countryAdapter.getCountries();

                // HashSets drop duplicate ids, and their array order need not match the list
                // order.
                Set<Integer> idSet = new HashSet<>();
                Set<Integer> idRemoveSet = new HashSet<>();

                List<String> countryNames = new ArrayList<>();


                for(GlobeCountry country : list){
                    if(country.getFollowing()){
                        countryNames.add(country.getCountryName());
                        // Ids are parsed as integers; a non-numeric id throws, the catch below
                        // swallows it, and nothing is sent or saved.
                        idSet.add(Integer.parseInt(country.getCountryId()));
                    }else {
                        idRemoveSet.add(Integer.parseInt(country.getCountryId()));
                    }
                }
                if(countryNames.size()>0){
                    StringBuilder commaSepNames = new StringBuilder();
                    for(String countryName : countryNames){
                        commaSepNames.append(countryName).append(",");
                    }

                    // Names are joined with a trailing comma, which is then removed: A and B give
                    // "A,B," and then "A,B".
                    AnalyticsTracker.trackGlobeCountryAction("Done Button Clicked","Select Country Screen",commaSepNames.deleteCharAt(commaSepNames.length()-1).toString());
                }
                // At least one followed country is required before anything is sent or saved.
                if(idSet.size()<1){
                    AppHelper.showSnackbarIfNotEmpty("Please select atleast one country to show Global Stories");
                    return;
                }

                ManageCountryPO manageCountryPO= new ManageCountryPO();
                Object[] countryId = idSet.toArray();
                manageCountryPO.setFollowCountryIds(countryId);

                Object[] countryIdRemove = idRemoveSet.toArray();
                manageCountryPO.setUnFollowCountryId(countryIdRemove);
                // The request result is ignored; the navigation below does not wait for it.
                ApiClients.mainRepositoryFactory().manageCountrySelection(new ApiCallback() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFailure(Object o) {


                    }
                },manageCountryPO);
                // The stored list is replaced with the adapter's list, so the next visit starts
                // from these flags.
                SagoonApplication.getInstance().getPreferenceHelper().clearGlobalCountryList();
                SagoonApplication.getInstance().getPreferenceHelper().saveGlobalCountryList(list);

                ScreenNavigator.getInstance().openScreenWithData(ScreenType.GLOBAL_SECRET, null, false);
                // Finishes the host activity after the next screen has been opened.
                this.baseActivity.finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Toggle notifications are ignored; the flags are only read when done is tapped.
     */
    @Override
    public void onFollowingStateChanged(boolean sizeStateChanged) {

    }
}
