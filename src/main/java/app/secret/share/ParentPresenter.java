package app.secret.share;

/**
 * The screen that hosts the feed (FeedController). ShareSecretDialog and HideTopicsDialog keep it
 * as the listener of the undo snackbar they show after a secret is hidden (AppHelper.showUndoSnackbar).
 */
public interface ParentPresenter {

    /** The hide was not undone; position is -1 when the snackbar does not know the row. */
    void onHideConfirmed(int position);
}
