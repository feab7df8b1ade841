package app.comment.presenter;

import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.NewCommentsVO;

import app.base.BaseView;

/**
 * The presenter passes either a result or an error, never both.
 */
public interface CommentView extends BaseView {
    void onCommentPosted(NewCommentsVO result, String error);

    void onCommentResult(CommentResultVO result);

    /**
     * Not called by CommentPresenter; OpenSecretCommentActivity overrides it with an empty body.
     */
    default void onNoContacts() {
    }

	/**
	 * The presenters send onAttach2 before each result; the comment screens need no hook.
	 */
	@Override
	default void onAttach2() {
	}

	@Override
	default void onDetach() {
	}
}
