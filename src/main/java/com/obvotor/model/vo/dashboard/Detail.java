package com.obvotor.model.vo.dashboard;

/**
 * The "detail" object of a dashboard Topic.
 */
public class Detail {
}
