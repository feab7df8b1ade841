/*
 * Carries one media id. The field is named with a capital M and is written by setMediaId.
 */
package com.obvotor.model.po;

public class RelatedVideoPO extends BasePO {
    private String MediaId;

    public String getMediaId() {
        return MediaId;
    }

    public void setMediaId(String mediaId) {
        MediaId = mediaId;
    }
}
