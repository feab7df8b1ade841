/*
 * Holds one int identifier, float_action_button_toggle, set in a static block.
 */
package app.res.ids;

public final class MiscRes {
	public static final int float_action_button_toggle;
	
	static {
		float_action_button_toggle = 2132082688;
	}
}
