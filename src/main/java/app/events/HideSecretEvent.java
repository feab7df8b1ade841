package app.events;

import android.view.View;

/**
 * Posted when one secret is hidden; view is the one the action came from.
 */
public class HideSecretEvent {

    public String secretId;
    public View view;

    public HideSecretEvent(String secretId, View view) {
        this.secretId = secretId;
        this.view = view;
    }
}
