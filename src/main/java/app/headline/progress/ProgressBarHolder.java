/*
 * Holds a ProgressBar reference for others to get and set; setProgress ignores its argument.
 */
package app.headline.progress;

import android.widget.ProgressBar;

public class ProgressBarHolder {

    public ProgressBar progressBar;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProgress(int position) {
    }

}
