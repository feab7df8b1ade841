// Stand-in for Branch's Branch (deep-link service, not reachable here): makes short links locally and resolves them back when a session opens one.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Branch {

    /** Host of the links made here; a link is this plus a short code. */
    static final String LINK_DOMAIN = "https://branch.example/";

    private static Branch instance;

    private final Map<String, BranchUniversalObject> objects = new ConcurrentHashMap<>();
    private final Map<String, LinkProperties> properties = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Opens a session for the link the app was started with (the short link itself, or the app's
     * own URI carrying its click id): a link made by this stand-in gives back its content object
     * and link properties; no link, or one it did not make, gives nulls (a session without link
     * data).
     */
    public boolean initSession(BranchUniversalReferralInitListener callback, Uri data, Activity activity) {
        String code = codeOf(data);
        BranchUniversalObject object = code == null ? null : objects.get(code);
        LinkProperties linkProperties = code == null ? null : properties.get(code);
        if (callback != null) {
            callback.onInitFinished(object, linkProperties, null);
        }
        return true;
    }

    /** Called by BranchUniversalObject.generateShortUrl: stores both halves under a new code. */
    public String createShortUrl(BranchUniversalObject object, LinkProperties linkProperties) {
        if (linkProperties == null) {
            linkProperties = new LinkProperties();
        }
        String code = Integer.toString(1000 + counter.incrementAndGet(), 36);
        objects.put(code, object);
        properties.put(code, linkProperties);
        return LINK_DOMAIN + code;
    }

    /**
     * What a tap on a short link made here opens on a phone with the app, as Branch's redirect
     * does: the link's "$android_deeplink_path" with the click id added (here the link's code);
     * null for a link not made here or one without that path.
     */
    public Uri resolveTap(String shortUrl) {
        String code = codeOf(shortUrl == null ? null : Uri.parse(shortUrl));
        LinkProperties linkProperties = code == null ? null : properties.get(code);
        String path = linkProperties == null ? null : linkProperties.getControlParams().get("$android_deeplink_path");
        if (path == null) {
            return null;
        }
        return Uri.parse(path).buildUpon().appendQueryParameter("link_click_id", code).build();
    }

    private static String codeOf(Uri data) {
        if (data == null) {
            return null;
        }
        // The app opened through its own scheme by a tapped link ("obvotor://open?link_click_id=...").
        if (data.isHierarchical() && data.getQueryParameter("link_click_id") != null) {
            return data.getQueryParameter("link_click_id");
        }
        String link = data.toString();
        if (!link.startsWith(LINK_DOMAIN)) {
            return null;
        }
        String code = link.substring(LINK_DOMAIN.length());
        int end = code.indexOf('?');
        return end < 0 ? code : code.substring(0, end);
    }
}
