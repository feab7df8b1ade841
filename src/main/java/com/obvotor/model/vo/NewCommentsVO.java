/*
 * Extends BaseVO with one comment read from the JSON key comments, which must hold a single
 * object; an array there makes Gson throw JsonSyntaxException.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewCommentsVO extends BaseVO {

    @SerializedName("comments")
    @Expose
    private NewComment comment;

    public NewComment getComments() {
        return comment;
    }

    public void setComments(NewComment comment) {
        this.comment = comment;
    }
}
