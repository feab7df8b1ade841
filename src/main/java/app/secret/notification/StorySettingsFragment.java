package app.secret.notification;

/**
 * The story settings of StorySettingsActivity2: the "unknown story" and "unknown comment"
 * switches of UnknownSettingsFragment.
 */
public class StorySettingsFragment extends UnknownSettingsFragment {
}
