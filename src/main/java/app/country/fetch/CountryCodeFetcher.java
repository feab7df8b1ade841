/*
 * Supplies the listener with a country code list and refreshes server data only every so often.
 * Each call to fetchCountryCodes reads a stored counter. On a stored -1 or any multiple of 20, it
 * hands over the list bundled as a raw resource and then requests the server. Otherwise it bumps
 * the counter and hands over the JSON cached in preferences. A successful server reply replaces
 * that cache, stores the API URLs, DISTRIBUTION and MOODTALK settings, and bumps the counter, but
 * it does not notify the listener.
 */
package app.country.fetch;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.CountryCodeVO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.MOODTALK;

import app.callback.ApiCallback;
import app.logging2.LogUtils;
import app.network.ApiClients;
import app.network.ApiRequests;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 CountryCodeFetcher fetches the country code list from the server, falling back to the bundled and cached lists
 */
 public class CountryCodeFetcher {

	public CountryCodesListener listener;

	public Gson gson;

	public CountryCodeFetcher( CountryCodesListener listener ) {
		this.listener = listener;
		gson = new Gson();
	}

	/**
	 * Counter example: a stored -1 takes the server path, and a success stores 0. Since 0 is also
	 * a multiple of 20, the next call fetches again and stores 1. Calls at 1 through 19 read the
	 * cache and advance the counter to 20, and then the server is asked again. A failed request
	 * leaves the counter unchanged, so the following call retries.
	 */
	public void fetchCountryCodes() {
		// read fetch count
		int count = SagoonApplication.getInstance().getPreferenceHelper().getInt("country_codes_fetch_count");

		// first time or every 20th fetch
		if( count == -1 || count % 20 == 0 ) {
			// read bundled file
			listener.onCodesLoaded(readBundledCodes());

			/*-----fetch from server---*/
			ApiRequests apiRequests = ApiClients.onboardingRepositoryFactory();
			apiRequests.getCountryCodes(new ApiCallback() {
				@Override
				public void onFailure(Object object) {
					// error
					loadCachedCodes();
				}

				@Override
				public void onSuccess(Object object) {
					if( object instanceof CountryCodesVO ) {
						// save in preference
						String country_codes = gson.toJson(object, CountryCodesVO.class);
						SagoonApplication.getInstance().getPreferenceHelper().putString("country_codes_data", country_codes);

						// save api urls & set distribution
						CountryCodesVO countryVO = (CountryCodesVO) object;
						SagoonApplication.getInstance().getPreferenceHelper().setApiUrls(countryVO.getApiUrls());
						DISTRIBUTION distribution = countryVO.getDistribution();
						SagoonApplication.getInstance().getPreferenceHelper().setDistribution(distribution);
						MOODTALK mood_talk = countryVO.getMOODTALK();
						SagoonApplication.getInstance().getPreferenceHelper().setMoodTalk(mood_talk);

						// update fetch count
						countryVO.getPhonecode();
						// The counter is read again instead of reusing count, because this runs
						// when the request completes; a -1 becomes 0 here.
						int cntfetch = SagoonApplication.getInstance().getPreferenceHelper().getInt("country_codes_fetch_count");
						SagoonApplication.getInstance().getPreferenceHelper().putInt("country_codes_fetch_count", ++cntfetch);

					}
				}
			});
		}
		else {
			// increase fetch count
			SagoonApplication.getInstance().getPreferenceHelper().putInt("country_codes_fetch_count", ++count);

			// load from cache
			loadCachedCodes();
		}

	}

	/**
	 * Any failure ends in onCodesLoaded(null), including when nothing is cached, because Gson
	 * returns null for null input and getPhonecode then throws. So on the server path, the
	 * listener may get the bundled list first and then null.
	 */
	public final void loadCachedCodes() {
		CountryCodesVO countries;
		try {
			String data = SagoonApplication.getInstance().getPreferenceHelper().getString("country_codes_data");
			countries = gson.fromJson(data, CountryCodesVO.class);

			listener.onCodesLoaded(countries.getPhonecode());
		}
		catch (Exception e) {
			LogUtils.info(e.toString());
			listener.onCodesLoaded(null);
		}
	}

	/**
	 * Copies the raw resource byte by byte, decodes it with the platform default charset and
	 * parses it as a JSON array. The cast relies on Gson building an ArrayList for a List type.
	 */
	public ArrayList<CountryCodeVO> readBundledCodes() {

			InputStream inputStream = SagoonApplication.getInstance().getResources().openRawResource( R.raw.countrycode );
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			int i;
			try {
				i = inputStream.read();
				while( i != -1 )
				{
					byteArrayOutputStream.write( i );
					i = inputStream.read();
				}
				inputStream.close();
			} catch( IOException e ) {
				e.printStackTrace();
			}

			Type listType = new TypeToken<List<CountryCodeVO>>() {
			}.getType();
			ArrayList<CountryCodeVO> countryList = ( ArrayList<CountryCodeVO> )new Gson().fromJson( byteArrayOutputStream.toString(), listType );

			return countryList;
	}



}
