/*
 * Gson serializer that writes an Android Uri as a JSON string holding its toString() form.
 */
package app.navigation;

import android.net.Uri;

import java.lang.reflect.Type;

public class UriSerializer implements com.google.gson.JsonSerializer<Uri> {

    @Override
    public com.google.gson.JsonElement serialize(Uri src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
        return new com.google.gson.JsonPrimitive(src.toString());
    }
}
