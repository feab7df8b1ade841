/*
 * Pairs a Secret with an int position, both set by the constructor; the public fields also allow
 * later writes.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.Secret;

public class RemovedSecertDataHolder {
    public Secret secret;
    public int position;

    public RemovedSecertDataHolder(Secret secret, int position) {
        this.secret = secret;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Secret getSecret() {
        return secret;
    }
}
