package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

public class ReportSecretVO extends BaseVO {

    @a
    @c_2("secret_id")
    private int secretId;

    public int getSecretId() {
        return secretId;
    }

    public void setSecretId(int secretId) {
        this.secretId = secretId;
    }
}
