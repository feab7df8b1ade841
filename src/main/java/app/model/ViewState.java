package app.model;

/**
 * Plain holder for scroll position, scroll limit and visibility; setters store values as given,
 * with no range or order checks.
 */
public class ViewState {
	public int scrollPosition;
	public int scrollLimit;

	public boolean visible;

	public int getScrollPosition() {
		return scrollPosition;
	}

	public int getScrollLimit() {
		return scrollLimit;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setScrollPosition(int scrollPosition) {
		this.scrollPosition = scrollPosition;
	}

	public void setScrollLimit(int scrollLimit) {
		this.scrollLimit = scrollLimit;
	}

	/* The trending player's names for the same values: position and duration watched in ms,
	   and whether the clip played to its end. */

	public int getPosition() {
		return scrollPosition;
	}

	public void setPosition(int position) {
		this.scrollPosition = position;
	}

	public int getDuration() {
		return scrollLimit;
	}

	public void setDuration(int duration) {
		this.scrollLimit = duration;
	}

	public boolean isCompleted() {
		return visible;
	}

	public void setCompleted(boolean completed) {
		this.visible = completed;
	}
}
