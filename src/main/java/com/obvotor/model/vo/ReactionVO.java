/*
 * Adds no fields; it exists only as a distinct type carrying whatever BaseVO holds.
 */
package com.obvotor.model.vo;

public class ReactionVO extends BaseVO {
}
