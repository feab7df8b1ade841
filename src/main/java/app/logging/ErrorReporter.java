package app.logging;

import com.obvotor.common.ui.activities.SagoonApplication;

public class ErrorReporter {

    /**
     * Errors thrown while reaching Crashlytics are swallowed, so reporting never throws to the
     * caller.
     */
    public static void report(Exception ex){
        try {
            SagoonApplication.getInstance().getCrashlytics().recordException(ex);
        }catch (Exception e){
            // catch exception if occurred inside accessing Crashlytics
        }
    }

}
