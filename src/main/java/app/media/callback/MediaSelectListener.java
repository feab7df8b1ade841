/*
 * Callback that receives the MediaModel a user selects.
 */
package app.media.callback;

import com.obvotor.model.compose.MediaModel;

public interface MediaSelectListener {
    void onMediaSelected(MediaModel model);
}
