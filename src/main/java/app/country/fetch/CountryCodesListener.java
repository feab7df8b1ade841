/*
 * Receives a loaded country code list; CountryCodeFetcher may pass null.
 */
package app.country.fetch;

import com.obvotor.model.vo.CountryCodeVO;

import java.util.ArrayList;

/*
 * Country Codes Listener
 */
public interface CountryCodesListener {
	void onCodesLoaded(ArrayList<CountryCodeVO> countries);
}
