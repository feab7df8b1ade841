/*
 * Login methods, each carrying a lowercase string code returned by getValue.
 */
package app.navigation;

public enum LoginType {

    PHONE("phone"),
    EMAIL("email"),
    GMAIL("gmail");

    public String value;

    LoginType(String i) {
        this.value=i;
    }

    public String getValue(){
        return value;
    }
}
