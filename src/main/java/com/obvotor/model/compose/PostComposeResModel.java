/*
 * Extends BaseVO with one Secret, reached through getSecrets and setSecrets and null until set.
 */
package com.obvotor.model.compose;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.Secret;

public class PostComposeResModel extends BaseVO {

    private Secret secrets;

    public Secret getSecrets() {
        return secrets;
    }

    public void setSecrets(Secret secrets) {
        this.secrets = secrets;
    }
}
