package app.secret.notification;

/**
 * The settings menu of SettingsActivity: the rows and the language dialog of
 * LanguageSettingsFragment, with the host told through LoadingListener while a language change
 * is being saved.
 */
public class SettingsFragment extends LanguageSettingsFragment {

    /**
     * Implemented by the host activity: showLoading when a language change is sent, hideLoading
     * when its answer (or failure) arrives.
     */
    public interface LoadingListener {
        void showLoading();

        void hideLoading();
    }

    @Override
    public void readArguments() {
        final LoadingListener listener = (LoadingListener) getActivity();
        host = new LanguageHost() {
            @Override
            public void onLanguagesChanged() {
                listener.showLoading();
            }

            @Override
            public void hideLoading() {
                listener.hideLoading();
            }
        };
    }
}
