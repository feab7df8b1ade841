package com.obvotor.model.po;

/**
 * Query for a page of today's ranking. Adds no fields; only the base fields are sent.
 */
public class TodayRankListPO extends BasePO {
}
