/*
 * Keeps one byte array in a lazily created shared instance, so whatever one caller sets, later
 * callers read back.
 */
package app.cache;

public class PhotoCache {

	public static PhotoCache instance;
	public byte[] bytes;

	public static PhotoCache getInstance() {
		if (instance == null) {
			instance = new PhotoCache();
		}

		return instance;
	}


	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
