/*
 * Extends BaseVO with a list of MediaUrlModel items. getMedia returns the stored list itself, or
 * null when none was set.
 */
package com.obvotor.model.compose;

import com.obvotor.model.vo.BaseVO;

import java.util.List;

public class UploadMediaVO extends BaseVO {

    private List<MediaUrlModel> media;

    public List<MediaUrlModel> getMedia() {
        return media;
    }

    public void setMedia(List<MediaUrlModel> media) {
        this.media = media;
    }
}
