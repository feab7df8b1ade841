package app.navigation;

import android.net.Uri;

import java.lang.reflect.Type;

/**
 * Serializes a Uri as its string form.
 */
public class UriSerializer implements d.l.d.s_2<Uri> {

    @Override
    public d.l.d.l_2 serialize(Uri src, Type typeOfSrc, d.l.d.r_2 context) {
        return new d.l.d.q_2(src.toString());
    }
}
