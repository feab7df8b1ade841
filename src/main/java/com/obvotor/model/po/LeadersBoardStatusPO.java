/*
 * This class adds no fields, so the request carries only BasePO's session fields.
 */
package com.obvotor.model.po;

public class LeadersBoardStatusPO extends BasePO {
}
