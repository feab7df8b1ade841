/*
 * Carries a text message, a video flag and two media path strings through plain getters and
 * setters. Every field starts null.
 */
package com.obvotor.model.compose;

public class UpdateMediaStart {

    private String textMessage;

    /**
     * This is a Boolean wrapper, so getmIsVideo can return null, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    private Boolean mIsVideo;

    private String mPreviewMediaPath;
    private String mLocalMediaPath;

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public Boolean getmIsVideo() {
        return mIsVideo;
    }

    public void setmIsVideo(Boolean mIsVideo) {
        this.mIsVideo = mIsVideo;
    }

    public String getmPreviewMediaPath() {
        return mPreviewMediaPath;
    }

    public void setmPreviewMediaPath(String mPreviewMediaPath) {
        this.mPreviewMediaPath = mPreviewMediaPath;
    }

    public String getmLocalMediaPath() {
        return mLocalMediaPath;
    }

    public void setmLocalMediaPath(String mLocalMediaPath) {
        this.mLocalMediaPath = mLocalMediaPath;
    }
}
