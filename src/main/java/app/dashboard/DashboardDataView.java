/*
 * Contract for showing loaded dashboard data, plus base lifecycle callbacks.
 */
package app.dashboard;

import com.obvotor.model.vo.dashboard.DashboardVO;

import app.base.BaseView;

public interface DashboardDataView extends BaseView {
    void  showDashboard(DashboardVO userProfileInfo);
}
