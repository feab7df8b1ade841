/*
 * Maps a Gson response holding a connections object, keyed by String, whose values are contacts,
 * together with a MEDIA_URL string.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ContactsResultVO extends BaseVO {

    //region @Expose variable
    @Expose
    @SerializedName("connections")
    private Map<String, ContactVO> connections = new HashMap<>();

    @Expose
    @SerializedName("MEDIA_URL")
    private String mEDIAURL;

//endregion

    //region getter

    public Map<String, ContactVO> getConnections() {
        // Returns the stored map itself, so changes made through it alter this object; it is an
        // empty HashMap until JSON or setConnections replaces it.
        return connections;
    }

    public String getmEDIAURL() {
        return mEDIAURL;
    }

    //endregion

    //region setter
    public void setConnections(Map<String, ContactVO> connections) {
        // Stores the given reference; passing null replaces the empty default with null.
        this.connections = connections;
    }

    public void setmEDIAURL(String mEDIAURL) {
        this.mEDIAURL = mEDIAURL;
    }
//endregion

}
