/*
 * Share constants: the smsto: URI scheme, the sms_body extra key, and text, image and video MIME
 * types.
 */
package app.navigation;

public enum ShareType {

    SMS_TO("smsto:"),
    SMS_BODY("sms_body"),
    TYPE_GENERAL_SHARE("text/plain"),
    TYPE_IMAGE_SHARE("image/*"),
    TYPE_VIDEO_SHARE("video/*");

    public String value;

    ShareType(String value) {

        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
