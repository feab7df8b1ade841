package com.obvotor.model.po;

/**
 * Request body for verifying the email address. Adds no fields of its own.
 */
public class VerifyEmailPO extends BasePO {
}
