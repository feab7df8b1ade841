/*
 * Holds named int identifiers for id resources as public static final fields, written in decimal
 * rather than in hexadecimal as ColorRes does. Names sort by character code and values rise in the
 * same order, from action_bar at 2131361851 to wrap_content at 2131363566. Four fields get their
 * values in the static block instead of at their declarations.
 */
package app.res.ids;

/**
 * Fields initialised at declaration are compile-time constants that callers copy into their own
 * bytecode, so changing one of those values needs callers to be recompiled.
 */
public final class IdRes {
	public static final int action_bar = 2131361851;
	public static final int action_bar_activity_content = 2131361852;
	public static final int action_bar_container = 2131361853;
	public static final int action_bar_root = 2131361854;
	public static final int action_bar_spinner = 2131361855;
	public static final int action_bar_subtitle = 2131361856;
	public static final int action_bar_title = 2131361857;
	public static final int action_container = 2131361858;
	public static final int action_context_bar = 2131361859;
	public static final int action_divider = 2131361860;
	public static final int action_image = 2131361861;
	public static final int action_menu_divider = 2131361862;
	public static final int action_menu_presenter = 2131361863;
	public static final int action_mode_bar = 2131361864;
	public static final int action_mode_bar_stub = 2131361865;
	public static final int action_mode_close_button = 2131361866;
	/**
	 * Values skip numbers: action_mode_close_button is 2131361866 and action_text is 2131361869.
	 */
	public static final int action_text = 2131361869;
	/**
	 * Ordering is by character code, so actions follows every action_ name, because underscore
	 * sorts before the letter s.
	 */
	public static final int actions = 2131361871;
	public static final int activity_chooser_view_content = 2131361874;
	public static final int add = 2131361877;
	public static final int alertTitle = 2131361882;
	public static final int async = 2131361894;
	public static final int blocking = 2131361913;
	public static final int bottom = 2131361916;
	/**
	 * Blank final whose value 2131361952 comes from the static block; that keeps it between bottom
	 * and buttonPanel in value but makes it no compile-time constant, so it cannot serve as a
	 * switch case label.
	 */
	public static final int buttonLayout;
	public static final int buttonPanel = 2131361953;
	/**
	 * Assigned 2131361970 in the static block, in the same way as buttonLayout.
	 */
	public static final int cardView;
	public static final int checkbox = 2131362006;
	public static final int chronometer = 2131362014;
	/**
	 * Set in the static block to 2131362061, two below contentPanel.
	 */
	public static final int content;
	public static final int contentPanel = 2131362063;
	public static final int custom = 2131362095;
	public static final int customPanel = 2131362096;
	public static final int decor_content_parent = 2131362107;
	public static final int default_activity_button = 2131362108;
	public static final int edit_query = 2131362165;
	public static final int end = 2131362183;
	public static final int expand_activities_button = 2131362230;
	public static final int expanded_menu = 2131362231;
	public static final int forever = 2131362279;
	public static final int group_divider = 2131362314;
	public static final int home = 2131362347;
	/**
	 * Set in the static block to 2131362350, one below icon_group.
	 */
	public static final int icon;
	public static final int icon_group = 2131362351;
	public static final int image = 2131362374;
	public static final int info = 2131362403;
	public static final int italic = 2131362424;
	public static final int left = 2131362580;
	public static final int line1 = 2131362590;
	public static final int line3 = 2131362591;
	/**
	 * Uppercase letters sort before underscore, so listMode at 2131362593 comes before list_item
	 * at 2131362594.
	 */
	public static final int listMode = 2131362593;
	public static final int list_item = 2131362594;
	public static final int message = 2131362689;
	public static final int multiply = 2131362736;
	public static final int none = 2131362758;
	public static final int normal = 2131362759;
	public static final int notification_background = 2131362761;
	public static final int notification_main_column = 2131362762;
	public static final int notification_main_column_container = 2131362763;
	public static final int parentPanel = 2131362787;
	public static final int progress_circular = 2131362832;
	public static final int progress_horizontal = 2131362833;
	public static final int radio = 2131362836;
	public static final int right = 2131362890;
	public static final int right_icon = 2131362897;
	public static final int right_side = 2131362898;
	public static final int screen = 2131363048;
	public static final int scrollIndicatorDown = 2131363050;
	public static final int scrollIndicatorUp = 2131363051;
	public static final int scrollView = 2131363052;
	public static final int search_badge = 2131363057;
	public static final int search_bar = 2131363058;
	public static final int search_button = 2131363059;
	public static final int search_close_btn = 2131363060;
	public static final int search_edit_frame = 2131363062;
	public static final int search_go_btn = 2131363063;
	public static final int search_mag_icon = 2131363065;
	public static final int search_plate = 2131363066;
	public static final int search_src_text = 2131363067;
	public static final int search_voice_btn = 2131363069;
	public static final int select_dialog_listview = 2131363074;
	public static final int shortcut = 2131363081;
	public static final int spacer = 2131363118;
	public static final int split_action_bar = 2131363123;
	public static final int src_atop = 2131363129;
	public static final int src_in = 2131363130;
	public static final int src_over = 2131363131;
	public static final int start = 2131363134;
	public static final int submenuarrow = 2131363145;
	public static final int submit_area = 2131363146;
	public static final int tabMode = 2131363154;
	public static final int tag_transition_group = 2131363162;
	public static final int tag_unhandled_key_event_manager = 2131363163;
	public static final int tag_unhandled_key_listeners = 2131363164;
	/**
	 * Digits and uppercase letters sort before lowercase ones, so text, text2 and
	 * textSpacerNoButtons rise in that order.
	 */
	public static final int text = 2131363171;
	public static final int text2 = 2131363172;
	public static final int textSpacerNoButtons = 2131363174;
	public static final int textSpacerNoTitle = 2131363175;
	public static final int time = 2131363190;
	public static final int title = 2131363196;
	public static final int titleDividerNoCustom = 2131363197;
	public static final int title_template = 2131363201;
	public static final int top = 2131363209;
	public static final int topPanel = 2131363210;
	public static final int uniform = 2131363520;
	public static final int up = 2131363523;
	public static final int wrap_content = 2131363566;

	static {
		// Runs once, when IdRes is first initialised; reading one of these four fields from
		// another class triggers that initialisation, while reading the constants above does not.
		buttonLayout = 2131361952;
		cardView = 2131361970;
		content = 2131362061;
		icon = 2131362350;
	}
}
