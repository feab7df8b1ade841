// Stand-in for the Facebook SDK's CallbackManager (the SDK is not served here): takes the activity results meant for Facebook login.
package com.facebook;

import android.content.Intent;

/**
 * Routes an activity result to the Facebook callback registered for it. The app registers none
 * (its Facebook login is not wired), so no result is consumed: onActivityResult answers false.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
