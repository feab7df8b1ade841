package app.model;

public class Item2 {
	public String label;
	public int index = 0;

	public int count = 0;

	/**
	 * The other constructor leaves index at 0; this one leaves label null.
	 */
	public Item2(String label, int count) {
		this.label = label;
		this.count = count;
	}

	public Item2(int i, int count) {
		this.index = i;
		this.count = count;
	}

}
