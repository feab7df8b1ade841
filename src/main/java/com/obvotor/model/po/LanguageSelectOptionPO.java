/*
 * Request body with three strings, a topic id, an id and a language. They are sent under the keys
 * "topic_id", "id" and "language" with BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageSelectOptionPO extends BasePO {

    @SerializedName("topic_id")
    @Expose
    private String topic_id;

    /**
     * The key "id" sits beside the token and device_id keys from BasePO. A field with a key that
     * clashes with an inherited one makes Gson throw when serializing.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("language")
    @Expose
    private String language;

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

}
