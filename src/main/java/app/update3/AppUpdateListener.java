/*
 * Single-method callback that receives an AppUpdateVo through onUpdateAvailable.
 */
package app.update3;

import com.obvotor.model.common.AppUpdateVo;

public interface AppUpdateListener {
	void onUpdateAvailable( AppUpdateVo updating );
}
