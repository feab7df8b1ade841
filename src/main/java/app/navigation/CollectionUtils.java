package app.navigation;

import java.util.List;

/**
 * Simple utility class providing operations for Java collections.
 *
 */
public class CollectionUtils {

    /**
     * True for null as well as an empty list, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

}
