package app.contacts;

/**
 * The contacts presenter the feed keeps a reference to (FeedController.contactsPresenter); the feed
 * calls nothing on it.
 */
public class ContactsPresenter {
}
