// Stand-in for the Play Store's install-referrer service (the Play Store is not on this device): tells an installed app the referrer of the store link it was installed from.
package stubs.installreferrer;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.HashMap;
import java.util.Map;

/**
 * The service the Install Referrer library binds to (action {@link #ACTION} in package
 * {@link #PACKAGE}). It answers for the packages installed from a store link: the link's
 * "referrer" value, when the link was clicked and when the install began.
 */
public class PlayStoreReferrerService extends IGetInstallReferrerService.Stub {

    public static final String PACKAGE = "com.android.vending";
    public static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    /** The oldest store version the library accepts. */
    public static final int VERSION_CODE = 80837300;

    static final class Install {
        final String referrer;
        final long clickSeconds;
        final long beginSeconds;

        Install(String referrer, long clickSeconds, long beginSeconds) {
            this.referrer = referrer;
            this.clickSeconds = clickSeconds;
            this.beginSeconds = beginSeconds;
        }
    }

    private final Map<String, Install> installs = new HashMap<>();

    /** Records that packageName was installed now from a store link carrying this referrer. */
    public void installFrom(String packageName, String referrer) {
        long now = System.currentTimeMillis() / 1000;
        installs.put(packageName, new Install(referrer, now, now));
    }

    @Override
    public Bundle c(Bundle request) {
        Install install = installs.get(request.getString("package_name"));
        Bundle answer = new Bundle();
        if (install != null) {
            answer.putString("install_referrer", install.referrer);
            answer.putLong("referrer_click_timestamp_seconds", install.clickSeconds);
            answer.putLong("install_begin_timestamp_seconds", install.beginSeconds);
        }
        return answer;
    }
}
