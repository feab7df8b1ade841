/*
 * Gson model for one mood entry, filled by AppSession.loadMoods from the raw moods resource, with
 * male and female labels and image URLs plus an emoticon. The plain Gson used there ignores
 * @Expose, so only the @SerializedName keys decide which JSON field fills which field.
 */
package app.mood;

import com.google.gson.annotations.SerializedName;

public class Mood {
    @com.google.gson.annotations.Expose
    @SerializedName("id")
    public String id;
    @com.google.gson.annotations.Expose
    @SerializedName("m_mood")
    public String maleMood;
    @com.google.gson.annotations.Expose
    @SerializedName("f_mood")
    public String femaleMood;
    @com.google.gson.annotations.Expose
    @SerializedName("m_image_url")
    public String maleImageUrl;
    @com.google.gson.annotations.Expose
    @SerializedName("f_image_url")
    public String femaleImageUrl;
    @com.google.gson.annotations.Expose
    @SerializedName("mood_emoticon")
    public String moodEmoticon;

    public String getId() {
        return id;
    }

    public String getMoodEmoticon() {
        return moodEmoticon;
    }

    public String getFemaleImageUrl() {
        return femaleImageUrl;
    }

    public String getFemaleMood() {
        return femaleMood;
    }

    public String getMaleImageUrl() {
        return maleImageUrl;
    }

    public String getMaleMood() {
        return maleMood;
    }
}
