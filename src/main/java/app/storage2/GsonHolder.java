package app.storage2;

import d.l.d.f_2;
import d.l.d.g_2;

public class GsonHolder {


    /**
     * Public and mutable, but only read in the constructor, so changing it later does not affect
     * the built gson.
     */
    public String df="yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public final f_2 gson;

    public GsonHolder() {
        g_2 bId = new g_2();
        bId.d(df);
        gson = bId.b();
    }
}
