/*
 * Carries advertising settings that Gson reads from JSON, on top of the shared response fields
 * from BaseVO: an advertisement type, placement and site identifiers, and a flag for whether to
 * show the advertisement. Callers read the getters to decide whether and where an advertisement
 * appears.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfigVO extends BaseVO {

	@Expose
	@SerializedName("advertisement_type")
	private String 		advertisement_type;
	@Expose
	@SerializedName("placement_id")
	private String 		placement_id;
	@Expose
	@SerializedName("show_advertisement")
	private boolean 	show_advertisement;
	@Expose
	@SerializedName("site_id")
	private String 		site_id;

	public String getAdvertisement_type() {
		return advertisement_type;
	}

	public String getPlacement_id() {
		return placement_id;
	}

	public String getSite_id() {
		return site_id;
	}

	public boolean isShow_advertisement() {
		return show_advertisement;
	}

	public void setAdvertisement_type(String advertisement_type) {
		this.advertisement_type = advertisement_type;
	}

	public void setPlacement_id(String placement_id) {
		this.placement_id = placement_id;
	}

	public void setShow_advertisement(boolean show_advertisement) {
		this.show_advertisement = show_advertisement;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

}
