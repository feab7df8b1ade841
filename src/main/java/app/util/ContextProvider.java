package app.util;

import android.content.Context;

import com.obvotor.common.ui.activities.SagoonApplication;

/**
 * Hands out the application context to code that has no context of its own.
 */
public class ContextProvider {

    public static Context getContext() {
        return SagoonApplication.getAppContext();
    }
}
