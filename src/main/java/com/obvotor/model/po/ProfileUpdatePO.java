package com.obvotor.model.po;

/**
 * Request body for a profile update. Adds no fields of its own.
 */
public class ProfileUpdatePO extends BasePO {
}
