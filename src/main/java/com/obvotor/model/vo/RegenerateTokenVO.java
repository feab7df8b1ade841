package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response carrying a freshly issued session token.
 */
public class RegenerateTokenVO extends BaseVO {

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
