/*
 * Request body extending BasePO with one country code; since it has no @SerializedName, Gson uses
 * the field name country_code as its key.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.po.BasePO;

public class SocialSmartCardPO extends BasePO {
     private String country_code;

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }
}
