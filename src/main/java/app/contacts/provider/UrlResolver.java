/*
 * Lists the URLs found in a string, normalizing only the first one through TextHelper.normalize.
 */
package app.contacts.provider;

import java.util.List;

public class UrlResolver implements StringListProvider {

    @Override
    public List<String> fetchStrings(String value) {
        List<String> urls = UrlExtractor.extractUrls(value);
        if (urls.size() > 0)
            urls.set(0, TextHelper.normalize(urls.get(0)));

        return urls;
    }
}
