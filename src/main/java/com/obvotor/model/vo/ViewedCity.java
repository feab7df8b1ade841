package com.obvotor.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.logging2.LogUtils;

/**
 * A city with its view count, placed on the map through a marker.
 */
public class ViewedCity implements Parcelable
{
    @Expose
    @SerializedName("city_name")
    private String name;
    @Expose
    @SerializedName("country_name")
    private String countryName;
    @Expose
    @SerializedName("country_latitude")
    private String countryLatitude;
    @Expose
    @SerializedName("country_longitude")
    private String countryLongitude;
    @Expose
    @SerializedName("city_longitude")
    private String longitude;
    @Expose
    @SerializedName("city_latitude")
    private String latitude;
    /**
     * Marker is a map object bound to a live map and is never parcelled, so it is not restored
     * after unparcelling.
     */
    @Expose
    @SerializedName("country_iso")
    private String iso;
    @Expose
    @SerializedName("flag")
    private String flag;
    /**
     * A primitive, so an absent key leaves it at 0.
     */
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Map marker of this city.
     */
    public Marker marker = null;
    
    
    // Parcelling part
    public ViewedCity()
    {
        ;
    }
    
    
    
    /**
     * @return the countryLatitude
     */
    public String getCountryLatitude()
    {
        return countryLatitude;
    }
    
    
    
    /**
     * @return the countryLongitude
     */
    public String getCountryLongitude()
    {
        return countryLongitude;
    }
    
    
    
    /**
     * @return the countryName
     */
    public String getCountryName()
    {
        return countryName;
    }
    
    
    
    /**
     * @return the flag
     */
    public String getFlag()
    {
        return flag;
    }
    
    
    
    /**
     * @return the iso
     */
    public String getIso()
    {
        return iso;
    }
    
    
    
    /**
     * @return the latitude
     */
    public String getLatitude()
    {
        return latitude;
    }
    
    
    
    /**
     * @return the longitude
     */
    public String getLongitude()
    {
        return longitude;
    }
    
    
    
    
    /**
     * @return the marker
     */
    public Marker getMarker()
    {
        return marker;
    }
    
    
    
    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    
    
    /**
     * @return the viewCount
     */
    public int getViewCount()
    {
        return viewCount;
    }
    
    
    
    /**
     * @param countryLatitude the countryLatitude to set
     */
    public void setCountryLatitude(String countryLatitude)
    {
        this.countryLatitude = countryLatitude;
    }
    
    
    
    /**
     * @param countryLongitude the countryLongitude to set
     */
    public void setCountryLongitude(String countryLongitude)
    {
        this.countryLongitude = countryLongitude;
    }
    
    
    
    /**
     * @param countryName the countryName to set
     */
    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }
    
    
    
    /**
     * @param flag the flag to set
     */
    public void setFlag(String flag)
    {
        this.flag = flag;
    }
    
    
    
    /**
     * @param iso the iso to set
     */
    public void setIso(String iso)
    {
        this.iso = iso;
    }
    
    
    
    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }
    
    
    
    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }
    
    
    
    /**
     * @param marker the marker to set
     */
    public void setMarker(Marker marker)
    {
        this.marker = marker;
    }
    
    
    
    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    
    
    /**
     * @param viewCount the viewCount to set
     */
    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    
    
    
    
    
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel data
        dest.writeString(name);
        // The write order must match the read order in createFromParcel field for field; changing
        // one side alone shifts every later value.
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(iso);
        dest.writeString(flag);
        // The country name and the country latitude and longitude follow the flag.
        dest.writeString(countryName);
        dest.writeString(countryLatitude);
        dest.writeString(countryLongitude);
        dest.writeInt(viewCount);
    }

    
    
    public static final Parcelable.Creator<ViewedCity> CREATOR = 
            new Parcelable.Creator<ViewedCity>() {
        
        @Override
        public ViewedCity createFromParcel(Parcel source)
        {
            ViewedCity ts = new ViewedCity();
           
            // On a failed read the warning is logged and a partly filled object is still returned,
            // never null.
            try
            {
                // Read parcel data
                ts.name = source.readString();
                ts.latitude = source.readString();
                ts.longitude = source.readString();
                ts.iso = source.readString();
                ts.flag = source.readString();
                ts.countryName = source.readString();
                ts.countryLatitude = source.readString();
                ts.countryLongitude = source.readString();
                ts.viewCount = source.readInt();
            }
            catch (Exception ex)
            {
                LogUtils.warn(ex.toString());
            }
            
            return ts;
        }

        
        
        @Override
        public ViewedCity[] newArray(int size) {
            // Required by Parcelable.Creator so the platform can build typed arrays when
            // unparcelling.
            return new ViewedCity[size];
        }
    };
}
