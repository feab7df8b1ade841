// Stand-in for yqritc android-scalablevideoview (not served by any registry here): the scale types the app's video view and its listeners pass around.
package com.yqritc.scalablevideoview;

/**
 * How a video is scaled into its view; each name is the app's VideoScaleType of the same name.
 */
public enum ScalableType {
    NONE,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER
}
