/*
 * Mutable holder for one label string, which stays null until setLabel runs.
 */
package app.events;

public class LabelHolder {

    public String label;

    public LabelHolder() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
