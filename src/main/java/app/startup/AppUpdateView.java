package app.startup;

import com.obvotor.model.common.AppUpdateVo;

import app.base.BaseView;

/**
 * Interface to view interact app update.
 */

public interface AppUpdateView extends BaseView {
    /**
     * Called with the update response for request id 149.
     */
    void showAppUpdate(AppUpdateVo vo);
}
