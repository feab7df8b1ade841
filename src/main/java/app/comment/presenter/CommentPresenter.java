/*
 * Sends comment requests for a secret through ApiRequests, passing itself as the callback, and
 * routes each reply to CommentView. Loading the comments and posting a new one share onSuccess and
 * onFailure, so the runtime type of the reply decides which view method runs, not the call that
 * made it. The Subscription returned for each request is added to one CompositeSubscription.
 */
package app.comment.presenter;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.NewCommentPO;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.NewCommentsVO;

import app.network.ApiRequests;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CommentPresenter implements DeleteCommentCallback {
    public final ApiRequests service;
    public final CommentView view;
    public CompositeSubscription disposables;

    public CommentPresenter(ApiRequests service, CommentView view) {
        this.service = service;
        this.view = view;
        disposables = new CompositeSubscription();
    }

    public void postComment(CommentResultPO commentResultPO) {
        Subscription serviceDisposable = service.loadSecretComments(this, commentResultPO);
        disposables.add(serviceDisposable);
    }

    public void postNewComment(NewCommentPO newCommentPO) {
        Subscription serviceDisposable = service.postComment(this, newCommentPO);
        disposables.add(serviceDisposable);
    }

    /**
     * Same as postComment: loads the comments of a secret.
     */
    public void loadComments(CommentResultPO commentResultPO) {
        postComment(commentResultPO);
    }

    /**
     * Same as postNewComment.
     */
    public void submitComment(NewCommentPO newCommentPO) {
        postNewComment(newCommentPO);
    }

    /**
     * Reports a failed request to the view with the generic posting-error message.
     */
    @Override
    public void onFailure(Object data) {
        view.onAttach2();
        view.onCommentPosted(null, SagoonApplication.getInstance().getString(R.string.error_in_posting_comment));
    }

    @Override
    public void onSuccess(Object data) {
        view.onAttach2();

        // A NewCommentsVO answers postNewComment and a CommentResultVO answers a load; any other
        // payload, null included, falls to the error branch, so every success reply ends in
        // exactly one result call on the view.
        if(data instanceof NewCommentsVO)
            view.onCommentPosted((NewCommentsVO) data, null);
        else if(data instanceof CommentResultVO)
            view.onCommentResult((CommentResultVO) data);
        else
            view.onCommentPosted(null, SagoonApplication.getInstance().getString(R.string.error_in_posting_comment));
    }
}
