/*
 * Static helpers that read and write four news settings in the app's preference helper under fixed
 * keys: a time-slot string, a show position int, a show progress int and an education flag. Each
 * getter reads the same key literal that its matching setter writes.
 */
package app.news.share;

import com.obvotor.common.ui.activities.SagoonApplication;

public class NewsPrefs {

    /**
     * The key must stay identical to the one used in setNewsTimeSlot, or the stored value can no
     * longer be read.
     */
    public static String getNewsTimeSlot() {
        return SagoonApplication.getInstance().getPreferenceHelper().getString("news_time_slot");
    }

    public static int getNewsShowPosition() {
        // Paired with setNewsShowPosition through the "news_show_position" key; both literals must
        // change together.
        return SagoonApplication.getInstance().getPreferenceHelper().getInt("news_show_position");
    }

    public static int getNewsShowProgress() {
        return SagoonApplication.getInstance().getPreferenceHelper().getInt("news_show_progress");
    }

    /**
     * Paired with setNewsEducation through the same "news_education" key.
     */
    public static boolean isNewsEducation() {
        return SagoonApplication.getInstance().getPreferenceHelper().getBoolean("news_education");
    }

    public static void setNewsEducation(boolean education) {
        SagoonApplication.getInstance().getPreferenceHelper().putBoolean("news_education", education);
    }

    public static void setNewsTimeSlot(String timeSlot) {
        SagoonApplication.getInstance().getPreferenceHelper().putString("news_time_slot", timeSlot);
    }

    public static void setNewsShowPosition(int position) {
        SagoonApplication.getInstance().getPreferenceHelper().putInt("news_show_position", position);
    }

    public static void setNewsShowProgress(int progress) {
        SagoonApplication.getInstance().getPreferenceHelper().putInt("news_show_progress", progress);
    }


}
