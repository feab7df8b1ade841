package com.obvotor.model.vo.secrets;

import com.obvotor.model.vo.BaseVO;

/**
 * Hide options of a secret. Adds no fields to BaseVO.
 */
public class HideOptionVO extends BaseVO {
}
