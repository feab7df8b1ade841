/*
 * Callback that delivers a single country code entry to its caller.
 */
package app.country.fetch;

import com.obvotor.model.vo.CountryCodeVO;

/**
 * Phone Code Listener
 */
public interface PhoneCodeListener {

	void onPhoneCodeLoaded(CountryCodeVO countryCode);

}
