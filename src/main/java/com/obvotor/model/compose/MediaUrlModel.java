/*
 * Plain holder with public fields for one media item's id, type, names, URLs and sizes. Dimensions
 * are kept as strings, and nothing is validated.
 */
package com.obvotor.model.compose;

public class MediaUrlModel {

    public int media_id;
    public String media_type;
    public String name;
    public String name_only;
    public String thumb_name;
    public String thumbnail;
    public String url;
    public String small;
    public String width;
    public String height;
    public String thumbHeight;
    public String thumbWidth;


}
