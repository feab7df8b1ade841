package com.obvotor.model.vo;

import java.io.Serializable;

/**
 * Author of a comment. Serializable because Comment is.
 */
public class CommentBy implements Serializable {
}
