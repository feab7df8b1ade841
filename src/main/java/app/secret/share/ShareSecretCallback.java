/*
 * View callback that receives the result of sharing a secret.
 */
package app.secret.share;

import com.obvotor.model.vo.ShareSecretVO;

import app.base.BaseView;

public interface ShareSecretCallback extends BaseView {
    void onSecretShared(ShareSecretVO shareSecretVO);

}
