/*
 * Declares an accessor for a LikeDislikeVO value and holds no state.
 */
package app.events;

import com.obvotor.model.vo.LikeDislikeVO;

public class LikeDislikeHolder {

    public LikeDislikeVO getLikeDislike() {
        throw null;
    }
}
