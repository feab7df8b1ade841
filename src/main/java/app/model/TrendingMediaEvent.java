/*
 * Pairs a count with either a text label or an integer index, depending on the constructor used.
 */
package app.model;

public class TrendingMediaEvent {
	public String label;
	public int index = 0;

	public int count = 0;

	public TrendingMediaEvent(String label, int count) {
		this.label = label;
		this.count = count;
	}

	public TrendingMediaEvent(int i, int count) {
		this.index = i;
		this.count = count;
	}

}
