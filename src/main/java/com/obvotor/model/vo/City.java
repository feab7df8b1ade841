/*
 * Holds one city's name, coordinates and its view, like, dislike and share counts. Gson fills it
 * from JSON, and Android passes it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The map Marker is kept
 * only in memory and does not cross a parcel.
 */
package com.obvotor.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.logging2.LogUtils;

/**
 * City class. Contains the details of City.
 */
public class City implements Parcelable {

	@Expose
	@SerializedName("dislike_count")
	private int dislikeCount;

	@Expose
	@SerializedName("latitude")
	private String latitude;

	@Expose
	@SerializedName("like_count")
	private int likeCount;

	@Expose
	@SerializedName("longitude")
	private String longitude;
	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("shared_count")
	private int sharedCount;

	@Expose
	@SerializedName("view_count")
	private int viewCount;

	/**
	 * Public and unannotated, and it is not written to the parcel, so a City rebuilt by CREATOR
	 * has a null marker.
	 */
	public Marker marker;

	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {

		@Override
		public City createFromParcel(Parcel parcel) {
			// Built with the implicit no-arg constructor and filled field by field in
			// writeToParcel order: name, latitude and longitude, then the view, like, dislike and
			// shared counts.
			City city = new City();
			try {
				city.name = parcel.readString();
				city.latitude = parcel.readString();
				city.longitude = parcel.readString();
				city.viewCount = parcel.readInt();
				city.likeCount = parcel.readInt();
				city.dislikeCount = parcel.readInt();
				city.sharedCount = parcel.readInt();

			} catch (Exception e) {
				// On a read error the exception is logged and the partly filled City is still
				// returned, with unread fields left null or 0.
				LogUtils.warn(e.toString());
			}

			return city;
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the parcel.
		return 0;
	}

	public int getDislikeCount() {
		return dislikeCount;
	}

	public String getLatitude() {
		return latitude;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public String getLongitude() {
		return longitude;
	}

	public Marker getMarker() {
		return marker;
	}

	public String getName() {
		return name;
	}

	public int getSharedCount() {
		return sharedCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setDislikeCount(int dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This order must match createFromParcel exactly; reordering a field, or adding one on
		// only one side, shifts every later read.
		parcel.writeString(name);
		parcel.writeString(latitude);
		parcel.writeString(longitude);
		parcel.writeInt(viewCount);
		parcel.writeInt(likeCount);
		parcel.writeInt(dislikeCount);
		parcel.writeInt(sharedCount);
	}
}
