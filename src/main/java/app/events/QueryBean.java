/*
 * Class built from a query string, but holding no fields at all.
 */
package app.events;

public class QueryBean {

    public QueryBean(String query) {
    }
}
