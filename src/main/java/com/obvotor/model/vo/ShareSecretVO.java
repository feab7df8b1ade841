package com.obvotor.model.vo;

import d.l.d.x.a;
import d.l.d.x.c_2;

public class ShareSecretVO extends BaseVO {
    @a
    @c_2("secrets")
    private Secret secrets;

    public Secret getSecrets() {
        return secrets;
    }

    public void setSecrets(Secret secrets) {
        this.secrets = secrets;
    }
}
