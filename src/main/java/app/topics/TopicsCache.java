package app.topics;

import com.obvotor.model.vo.secrets.LocationVO;

/**
 * Keeps the location answer of the last sign-in (city, country and the topic label that came
 * with it) for the topics screens that follow it.
 */
public class TopicsCache {

    private static TopicsCache instance;

    public LocationVO location;

    public static synchronized TopicsCache getInstance() {
        if (instance == null) {
            instance = new TopicsCache();
        }
        return instance;
    }

    public void store(LocationVO locationVO) {
        location = locationVO;
    }
}
