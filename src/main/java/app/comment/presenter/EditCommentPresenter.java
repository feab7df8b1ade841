/*
 * Sends one comment edit through ApiRequests, with itself as the callback, and reports the outcome
 * to EditCommentView. A failure goes to onNetworkError. A success carrying a CommentVO goes to
 * onCommentUpdated with no error, and any other payload goes to onCommentUpdated with the
 * update-error string.
 */
package app.comment.presenter;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.EditCommentPO;
import com.obvotor.model.vo.CommentVO;

import app.network.ApiRequests;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import app.callback.ApiCallback;

public class EditCommentPresenter implements ApiCallback {
	public final ApiRequests service;
	public final EditCommentView view;
	public CompositeSubscription disposables;
	
	public EditCommentPresenter(ApiRequests service, EditCommentView view) {
		this.service = service;
		this.view = view;
		disposables = new CompositeSubscription();
	}

	@Override
	public void onFailure(Object data) {
		view.onNetworkError();
	}

	public void updateComment(EditCommentPO editCommentPO) {
		Subscription serviceDisposable = service.editComment(this, editCommentPO);
		disposables.add(serviceDisposable);
	}

	/**
	 * Same as updateComment.
	 */
	public void editComment(EditCommentPO editCommentPO) {
		updateComment(editCommentPO);
	}
	
	@Override
	public void onSuccess(Object data) {
		// Only the success path calls onAttach2; onFailure goes straight to onNetworkError.
		view.onAttach2();
		
		if(data instanceof CommentVO)
			view.onCommentUpdated((CommentVO)data, null);
		else
			view.onCommentUpdated(null, SagoonApplication.getInstance().getString(R.string.error_in_updating_comment));
	}
}
