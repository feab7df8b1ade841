/*
 * Abstract RecyclerView adapter base that declares a bindHeadline hook for one headline value.
 */
package app.secret.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.model.vo.TopNewsHeadlinesVO;

public abstract class HeadlineAdapter extends RecyclerView.Adapter {

    public void bindHeadline(TopNewsHeadlinesVO _currentHeadline) {
        throw null;
    }
}
