package app.events;

/**
 * Posted when the profile image changes; carries the path of the new image.
 */
public class ProfileImageEvent {

    public String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
