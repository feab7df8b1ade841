package com.obvotor.model.smartcard;

import d.l.d.x.a;
import d.l.d.x.c_2;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed where Java serialization is used; its fields are all
 * strings.
 */
public class AvailableCountry implements Serializable {

    @a
    @c_2("country_id")
    private String countryId;

    @a
    @c_2("country_name")
    private String countryName;

    @a
    @c_2("flag")
    private String flag;

    @a
    @c_2("flag_unicode")
    private String flagUnicode;

    @a
    @c_2("iso")
    private String iso;

    /**
     * order_id is a String here while Category keeps orderId as an Integer, so these two cannot be
     * compared directly.
     */
    @a
    @c_2("order_id")
    private String order_id;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlagUnicode() {
        return flagUnicode;
    }

    public void setFlagUnicode(String flagUnicode) {
        this.flagUnicode = flagUnicode;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
