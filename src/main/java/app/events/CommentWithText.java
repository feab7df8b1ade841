/*
 * Pairs a NewComment with a text string, both passed to the constructor and then readable as
 * public fields or through getters.
 */
package app.events;

import com.obvotor.model.vo.NewComment;

public class CommentWithText {

    public NewComment comment;
    public String text;

    public CommentWithText(NewComment comment, String text){
        this.comment = comment;
        this.text = text;
    }

    public NewComment getComment() {
        return comment;
    }

    public String getText() {
        return text;
    }
}
