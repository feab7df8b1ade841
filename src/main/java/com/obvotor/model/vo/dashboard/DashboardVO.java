package com.obvotor.model.vo.dashboard;

import com.obvotor.model.vo.BaseVO;

/**
 * Dashboard response. Adds no fields to BaseVO.
 */
public class DashboardVO extends BaseVO {
}
