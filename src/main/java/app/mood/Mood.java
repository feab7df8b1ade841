package app.mood;

import d.l.d.x.c_2;

/**
 * A mood with separate male and female text and image, plus an emoticon. Each field carries a
 * key-name annotation such as "m_mood".
 */
public class Mood {
    @d.l.d.x.a
    @c_2("id")
    public String id;
    @d.l.d.x.a
    @c_2("m_mood")
    public String maleMood;
    @d.l.d.x.a
    @c_2("f_mood")
    public String femaleMood;
    @d.l.d.x.a
    @c_2("m_image_url")
    public String maleImageUrl;
    @d.l.d.x.a
    @c_2("f_image_url")
    public String femaleImageUrl;
    @d.l.d.x.a
    @c_2("mood_emoticon")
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
