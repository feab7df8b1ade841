/*
 * Declares no fields of its own and carries only what BaseVO declares.
 */
package com.obvotor.model.vo;

public class TaglineVO extends BaseVO {
}
