/*
 * Holds engagement counts and per-country view data for one item. Gson fills it from the JSON keys
 * named in the annotations, and it also passes between Android components as a Parcelable.
 * writeToParcel writes the six int counts and then the country map, and CREATOR reads them back in
 * exactly that order. A field added to one side therefore has to be added at the same position on
 * the other.
 */
package com.obvotor.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging2.LogUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracking implements Parcelable{

    @SerializedName("like_count")
    @Expose
    private int likeCount;
    @SerializedName("dislike_count")
    @Expose
    private int dislikeCount;
    @SerializedName("shared_count")
    @Expose
    private int sharedCount;
    @SerializedName("city_count")
    @Expose
    private int cityCount;
    @SerializedName("country_count")
    @Expose
    private int countryCount;
    @SerializedName("total_view_count")
    @Expose
    private int totalViewCount;

    /**
     * Starts as an empty HashMap so the Creator's readMap has a map to fill, since readMap adds
     * entries into the map it is given rather than returning a new one. Being public, it can also
     * be replaced directly without going through the setter.
     */
    @SerializedName("viewed_countries")
    @Expose
    public Map<String, CountryVO> viewedCountries = new HashMap<String, CountryVO>();

    /**
     * Starts null and stays null unless Gson finds viewed_cities or the setter is called, so
     * callers of getViewedCities must allow for null.
     */
    @SerializedName("viewed_cities")
    @Expose
    private List<ViewedCity> viewedCities = null;

    public int getCityCount() {
        return cityCount;
    }

    public int getCountryCount() {
        return countryCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public int getTotalViewCount() {
        return totalViewCount;
    }

    public List<ViewedCity> getViewedCities() {
        return viewedCities;
    }

    public Map<String, CountryVO> getViewedCountries() {
        return viewedCountries;
    }

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    public void setCountryCount(int countryCount) {
        this.countryCount = countryCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public void setTotalViewCount(int totalViewCount) {
        this.totalViewCount = totalViewCount;
    }

    public void setViewedCities(List<ViewedCity> viewedCities) {
        this.viewedCities = viewedCities;
    }

    public void setViewedCountries(Map<String, CountryVO> viewedCountries) {
        this.viewedCountries = viewedCountries;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(likeCount);
        parcel.writeInt(dislikeCount);
        parcel.writeInt(sharedCount);
        parcel.writeInt(cityCount);
        parcel.writeInt(countryCount);
        parcel.writeInt(totalViewCount);
        // writeMap stores each key and value together with its type, so each CountryVO value must
        // be something Parcel can write, such as a Parcelable or Serializable.
        parcel.writeMap(viewedCountries);
    }

    public static final Parcelable.Creator<Tracking> CREATOR =new Parcelable.Creator<Tracking>() {
        @Override
        public Tracking createFromParcel(Parcel source) {
            Tracking item = new Tracking();
            try {

                item.likeCount = source.readInt();
                item.dislikeCount = source.readInt();
                item.sharedCount = source.readInt();
                item.cityCount = source.readInt();
                item.countryCount = source.readInt();
                item.totalViewCount = source.readInt();
                // Reads must follow the write order exactly; the CountryVO class loader lets the
                // parcel rebuild the map values as that type.
                source.readMap(item.viewedCountries, CountryVO.class.getClassLoader());

            } catch (Exception e) {
                // A failing read is only logged, so the returned item keeps the fields read before
                // the failure and defaults for the rest.
                LogUtils.warn(e.toString());
            }
            return item;
        }

        @Override
        public Tracking[] newArray(int size) {
            return new Tracking[size];
        }
    };
}
