/*
 * Mutable pair of two strings, both null until their setters run, with no equality or hashing of
 * its own.
 */
package app.events;

public class StringPair {

    public String first;
    public String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
