/*
 * Builds a single Gson whose Date values use the pattern in df, with milliseconds and a numeric
 * time zone offset.
 */
package app.storage2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {


    public String df="yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public final Gson gson;

    public GsonHolder() {
        GsonBuilder bId = new GsonBuilder();
        bId.setDateFormat(df);
        gson = bId.create();
    }
}
