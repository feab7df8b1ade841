package app.secret.feed;

import android.os.AsyncTask;

/**
 * Runs once for the first story bound after the adapter asks for a preview
 * (SecretFeedAdapter.shouldRunPreviewTask): the bind pass finishes first, then the item is laid
 * out again so its preview shows the freshly bound content. A link, when given, is set as the
 * item's content description.
 */
public class PreviewTask extends AsyncTask<Void, Void, Void> {

    public final SecretFeedAdapter.AnimatedHolder holder;
    public final String link;

    public PreviewTask(SecretFeedAdapter.AnimatedHolder holder, String link) {
        this.holder = holder;
        this.link = link;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (link != null) {
            holder.itemView.setContentDescription(link);
        }
        holder.itemView.requestLayout();
    }
}
