package com.obvotor.model.vo.myActivities;

/**
 * The "detail" object of an ActivityDetail.
 */
public class Detail {
}
