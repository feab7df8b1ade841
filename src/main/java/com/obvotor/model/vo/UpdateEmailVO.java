package com.obvotor.model.vo;

/**
 * Response to an email update. Adds no fields to BaseVO.
 */
public class UpdateEmailVO extends BaseVO {
}
