/*
 * Contract for returning a list of strings looked up by key.
 */
package app.contacts.provider;

import java.util.List;

public interface StringListProvider {

    List<String> fetchStrings(String key);

}
