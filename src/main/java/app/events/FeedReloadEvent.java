package app.events;

/**
 * Asks the dashboard to rebuild its home feed. Carries no data.
 */
public class FeedReloadEvent {
}
