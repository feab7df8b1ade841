/*
 * Carries a social sign-in profile: email, first and last name, profile image, and a Facebook id
 * and a Google id. Both provider ids have their own field and can be set independently. No field
 * has a Gson annotation.
 */
package com.obvotor.model.po;

public class SocialLogin extends BasePO {
    private String email;
    private String facebook_id;
    private String first_name;
    private String google_id;
    private String last_name;
    private String profile_image;

    public String getEmail() {
        return email;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
