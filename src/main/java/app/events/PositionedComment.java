/*
 * Carries a NewComment together with a text string and an integer position, all set through the
 * constructor and exposed as public fields and getters.
 */
package app.events;

import com.obvotor.model.vo.NewComment;

public class PositionedComment {

    public int position;
    public NewComment comment;
    public String text;

    /**
     * Argument order is comment, text, position, unlike the field order above.
     */
    public PositionedComment(NewComment comment, String text, int position){
        this.comment = comment;
        this.text = text;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public NewComment getComment() {
        return comment;
    }

    public String getText() {
        return text;
    }
}
