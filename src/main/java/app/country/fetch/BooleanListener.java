package app.country.fetch;

/**
 * Boolean result Listener
 */
public interface BooleanListener {

	/**
	 * Receives a single true or false result.
	 */
	void onResult(boolean flag);

}
