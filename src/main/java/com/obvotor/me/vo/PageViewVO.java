/*
 * Wraps the page view count that the JSON returns as a string. Only that one field is written to
 * and read from a Parcel, so values held in BaseVO do not travel through parceling.
 */
package com.obvotor.me.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.BaseVO;

public class PageViewVO extends BaseVO implements Parcelable {

    @Expose
    @SerializedName("page_view_count")
    public String pageViewCount;


    /**
     * A no-argument constructor that Gson or other callers can use to build an empty instance
     * before filling pageViewCount.
     */
    public PageViewVO() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageViewCount);
    }

    public PageViewVO(Parcel in) {
        this.pageViewCount = in.readString();
    }

    public static final Creator<PageViewVO> CREATOR = new Creator<PageViewVO>() {
        @Override
        public PageViewVO createFromParcel(Parcel source) {
            return new PageViewVO(source);
        }

        @Override
        public PageViewVO[] newArray(int size) {
            return new PageViewVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
