package com.obvotor.model.po.privateSecrets;

import com.obvotor.model.vo.BaseVO;

/**
 * Response to a secret notification setting update. Adds no fields to BaseVO.
 */
public class UpdateSecretNotificationVO extends BaseVO {
}
