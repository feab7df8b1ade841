/*
 * Mutable event with an integer code and text; EditNameFragment fills it with code 107 and the
 * edited name and posts it on EventBus.
 */
package app.events;

public class ProfileUpdateEvent {

    public int code;
    public String text;

    public ProfileUpdateEvent() {
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }
}
