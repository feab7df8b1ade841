package app.comment.presenter;

/**
 * Receives the edit and delete actions that CommentAdapter's rows start; each carries the
 * position of the comment in the list.
 */
public interface CommentActions {
    void onDeleteComment(int commentPosition);

    void onEditComment(int commentPosition, String content);
}
