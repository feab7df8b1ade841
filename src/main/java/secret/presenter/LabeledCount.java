/*
 * Mutable pair of a text title and an integer count.
 */
package secret.presenter;

public class LabeledCount {

    public String title;
    public int count;
    public LabeledCount(String title, int count) {
        this.title = title;
        this.count = count;
    }
}
