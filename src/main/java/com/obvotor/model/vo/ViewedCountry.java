package com.obvotor.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.logging2.LogUtils;

import java.util.List;

/**
 * A country with its view counts and cities, placed on the map through a marker.
 */
public class ViewedCountry implements Parcelable, Comparable<ViewedCountry>
{
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("iso")
    private String iso;
    @Expose
    @SerializedName("flag")
    private String flag;
    /**
     * The counts are primitives, so any missing count reads as 0.
     */
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    @Expose
    @SerializedName("like_count")
    private int likeCount;
    @Expose
    @SerializedName("dislike_count")
    private int dislikeCount;
    @Expose
    @SerializedName("shared_count")
    private int sharedCount;	
    /**
     * Null when the key is absent; compareTo calls size() on it and would then throw.
     */
    @Expose
    @SerializedName("cities")
    private List<City> cities = null;
    /**
     * Map marker of this country.
     */
    public Marker marker = null;
    
    
    // Parcelling part
    public ViewedCountry()
    {
        ;
    }
    
    
    
    /**
     * @return the cities
     */
    public List<City> getCities()
    {
        return cities;
    }
    
    
    
    /**
     * @return the dislikeCount
     */
    public int getDislikeCount()
    {
        return dislikeCount;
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
     * @return the likeCount
     */
    public int getLikeCount()
    {
        return likeCount;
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
     * @return the sharedCount
     */
    public int getSharedCount()
    {
        return sharedCount;
    }
    
    
    
    /**
     * @return the viewCount
     */
    public int getViewCount()
    {
        return viewCount;
    }
    
    
    
    /**
     * @param cities the cities to set
     */
    public void setCities(List<City> cities)
    {
        this.cities = cities;
    }
    
    
    
    /**
     * @param dislikeCount the dislikeCount to set
     */
    public void setDislikeCount(int dislikeCount)
    {
        this.dislikeCount = dislikeCount;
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
     * @param likeCount the likeCount to set
     */
    public void setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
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
     * @param sharedCount the sharedCount to set
     */
    public void setSharedCount(int sharedCount)
    {
        this.sharedCount = sharedCount;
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
        // The order here must match createFromParcel exactly, including the four ints before the
        // list.
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(iso);
        dest.writeString(flag);
        dest.writeInt(viewCount);
        dest.writeInt(likeCount);
        dest.writeInt(dislikeCount);
        dest.writeInt(sharedCount);
        // writeList stores each element with its own type, so City must be a type a Parcel can
        // write, or this throws at runtime.
        dest.writeList(cities);
    }

    
    
    public static final Parcelable.Creator<ViewedCountry> CREATOR = 
            new Parcelable.Creator<ViewedCountry>() {
        
        @Override
        public ViewedCountry createFromParcel(Parcel source)
        {
            ViewedCountry ts = new ViewedCountry();
           
            try
            {
                // Read parcel data
                ts.name = source.readString();
                ts.latitude = source.readString();
                ts.longitude = source.readString();
                ts.iso = source.readString();
                ts.flag = source.readString();
                ts.viewCount = source.readInt();
                ts.likeCount = source.readInt();
                ts.dislikeCount = source.readInt();
                ts.sharedCount = source.readInt();
                // readArrayList uses City's class loader to rebuild the elements; it returns null
                // when a null list was written.
                ts.cities = source.readArrayList(City.class.getClassLoader());
            }
            catch (Exception ex)
            {
                LogUtils.warn(ex.toString());
            }
            
            return ts;
        }

        
        
        @Override
        public ViewedCountry[] newArray(int size) {
            return new ViewedCountry[size];
        }
    };



	/**
	 * Orders countries by city count only, so two different countries with the same number of
	 * cities compare as 0. This is not consistent with equals, which matters for sorted sets and
	 * maps. Both countries must have a non-null cities list, or this throws.
	 */
	@Override
	public int compareTo(ViewedCountry compared) 
	{
		// Compares by number of cities.
		if (this.getCities().size() > compared.getCities().size())
		{
			// For example, a country with 5 cities sorts after one with 2, so an ascending sort
			// puts the fewest cities first.
			return 1;
		}
		else if (this.getCities().size() < compared.getCities().size())
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
}
