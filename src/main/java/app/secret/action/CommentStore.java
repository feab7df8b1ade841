package app.secret.action;

import com.obvotor.model.vo.NewComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a story's comments from the screen that opens the comments screen to that screen
 * (OpenSecretCommentActivity reads them on start); the bundle carries only the story.
 */
public class CommentStore {

    private static CommentStore instance;

    private List<NewComment> comments = new ArrayList<>();

    public static synchronized CommentStore getInstance() {
        if (instance == null) {
            instance = new CommentStore();
        }
        return instance;
    }

    /** Keeps the given comments (none for null) until the next story's are set. */
    public void setComments(List<NewComment> comments) {
        this.comments = comments != null ? comments : new ArrayList<NewComment>();
    }

    /** The same as setComments. */
    public void storeComments(List<NewComment> comments) {
        setComments(comments);
    }

    public List<NewComment> getComments() {
        return comments;
    }
}
