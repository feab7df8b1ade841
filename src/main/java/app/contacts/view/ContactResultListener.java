/*
 * One callback taking an untyped result, such as a contact list.
 */
package app.contacts.view;

public interface ContactResultListener {
    void onResult(Object result);
}
