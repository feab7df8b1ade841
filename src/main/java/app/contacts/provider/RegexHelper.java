/*
 * Regex helpers that return one capture group, from the first match or from every match, each
 * passed through TextHelper.normalize.
 */
package app.contacts.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {
    public static String matchGroup(String value, String regex, int index) {
        // The pattern is recompiled on every call.
        Pattern htmlPattern = Pattern.compile(regex);
        Matcher matcher = htmlPattern.matcher(value);
        // No match yields the empty string; a group index beyond the pattern's groups makes
        // group() throw.
        String headMatched = matcher.find() ? matcher.group(index) : "";
        return TextHelper.normalize(headMatched);
    }

    public static List<String> matchAllGroups(String value, String regex, int index) {
        List<String> matchList = new ArrayList<String>();
        Pattern htmlPattern = Pattern.compile(regex);
        Matcher matcher = htmlPattern.matcher(value);
        while (matcher.find())
            matchList.add(TextHelper.normalize(matcher.group(index)));

        return matchList;
    }
}
