/*
 * Receives the comments result for one secret and turns the map's comment values into a
 * time-sorted list through the feed controller. It then posts a runnable to the activity's UI
 * thread, which applies the list to the row at the stored position.
 */
package app.secret.share;

import com.obvotor.model.vo.CommentResultVO;

import app.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentsCallback implements ApiCallback {

    public final FeedController feedController;
    public final String secretId;
    public final int position;

    public CommentsCallback(FeedController feedController, String secretId, int pos) {
        this.feedController = feedController;
        this.secretId = secretId;
        this.position = pos;
    }

    @Override
    public void onSuccess(Object result) {
        Map map2 = ((CommentResultVO) result).getComments();
        // Only the map's values are kept, and their order does not matter because the list is
        // sorted by time next.
        ArrayList voArrayList = new ArrayList<>(map2.values());
       final List comments = feedController.mapComments(voArrayList);
        FeedController.sortCommentsByTime(comments);

        feedController.getActivity().runOnUiThread(new ApplyCommentsRunnable(this, comments));


    }

    /**
     * A failure leaves the row's existing comments unchanged.
     */
    @Override
    public void onFailure(Object result) {

    }
}
