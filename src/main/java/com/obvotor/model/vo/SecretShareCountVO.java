package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Share count for one secret, keyed by its id as a string; a missing count reads as 0.
 */
public class SecretShareCountVO extends BaseVO {
    @a
    @c_2("secret_id")
    private String secret_id;
    @a
    @c_2("shared_count")
    private int shared_count;

    public String getSecret_id() {
        return secret_id;
    }

    public int getShared_count() {
        return shared_count;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }
}
