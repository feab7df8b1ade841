package app.comment.presenter;

import com.obvotor.model.vo.CommentVO;

import app.base.BaseView;

/**
 * onCommentUpdated gets either a comment or an error message. onNetworkError covers failed
 * requests.
 */
public interface EditCommentView extends BaseView {	
	void onCommentUpdated(CommentVO commentVO, String error);
	void onNetworkError();

	/**
	 * Not called by EditCommentPresenter; EditCommentActivity overrides it with an empty body.
	 */
	default void onEditDismissed() {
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
