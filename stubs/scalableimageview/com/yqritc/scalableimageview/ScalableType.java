// Stand-in for yqritc android-scalableimageview (not served by any registry here): the scale types the app sets on a ScalableImageView.
package com.yqritc.scalableimageview;

/**
 * How ScalableImageView scales its image; each name is the app's VideoScaleType of the same name.
 */
public enum ScalableType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    FIT_START
}
