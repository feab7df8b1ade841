package app.events;

import com.obvotor.model.vo.NewComment;

/**
 * Posted after a comment is deleted: the comment now last (null when none are left), the secret id
 * as text, and the screen the comments were opened from; every value is set in the constructor.
 */
public class CommentDeletedEvent {

    public NewComment comment;
    public String text;
    public int position;

    public CommentDeletedEvent(NewComment comment, String text, int position) {
        this.comment = comment;
        this.text = text;
        this.position = position;
    }

    public NewComment getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The same value as getPosition: the screen the comments were opened from.
     */
    public int getSource() {
        return position;
    }

    public String getText() {
        return text;
    }
}
