/*
 * Extends BaseVO with a single Secret. The field is named secrets but is reached through
 * getmSecret and setmSecret, and it stays null until set.
 */
package com.obvotor.model.compose;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.Secret;

public class CreateSecretResponseModel extends BaseVO {

    private Secret secrets;

    public Secret getmSecret() {
        return secrets;
    }

    public void setmSecret(Secret mSecret) {
        this.secrets = mSecret;
    }


}
