/*
 * Empty class in the events package, declaring no fields or methods.
 */
package app.events;

public class FeedBean {
}
