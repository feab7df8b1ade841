/*
 * Callbacks for a boolean toggle and a String value being set.
 */
package app.listener;

public interface ToggleListener {

    void onToggled(boolean isFirstRun);

    void onValueSet(String csvRanks);

}
