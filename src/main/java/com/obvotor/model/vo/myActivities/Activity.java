package com.obvotor.model.vo.myActivities;

/**
 * The "activity" object of an ActivityDetail.
 */
public class Activity {
}
