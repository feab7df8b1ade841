package com.obvotor.model.po;

/**
 * Query for a page of the global ranking. Adds no fields; only the base fields are sent.
 */
public class GlobalRankListPO extends BasePO {
}
