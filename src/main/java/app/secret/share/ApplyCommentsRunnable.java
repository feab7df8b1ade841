/*
 * Writes a freshly loaded, time-sorted comment list and its size into the feed's secret, then
 * refreshes that row. The comments callback posts it to the UI thread, and it reads the secret id,
 * controller and row position from that callback.
 */
package app.secret.share;

import com.obvotor.model.vo.Secret;

import java.util.List;

public class ApplyCommentsRunnable implements Runnable {

    public final CommentsCallback commentsCallback;
    public final List comments;

    public ApplyCommentsRunnable(CommentsCallback commentsCallback, List comments) {
        this.commentsCallback = commentsCallback;
        this.comments = comments;
    }

    @Override
    public void run() {
        Secret secret = commentsCallback.feedController.getSecretForComments(commentsCallback.secretId);
        secret.setComments(comments);

        // The count is taken from the new list, so the two always match.
        secret.setCommentCount(comments.size());
        FeedController feedController = commentsCallback.feedController;

        feedController.feedAdapter.updateItemAt(feedController.items,
                commentsCallback.position);

    }
}
