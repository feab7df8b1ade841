/*
 * Registers activity lifecycle callbacks at most once per process and forwards them to CleverTap.
 * On create they mark the app as foreground and push notification and deep-link events from the
 * launching intent; on resume and pause they call CleverTap's matching hooks. A shared idle
 * Runnable, created on the first pause, is posted to the main thread one minute after each pause
 * and removed on resume. recordTime returns its argument unchanged, so the timestamps and the idle
 * run store nothing.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;

public class AppLifecycle {

    /**
     * Static and shared by all activities; it must be one object so removeCallbacks on resume can
     * find the post made on pause.
     */
    public static Runnable idleRunnable;

    // Takes a timestamp and returns it unchanged
    public static long recordTime(long time) {
        return time;
    }

    public static Runnable getIdleRunnable() {
        return idleRunnable;
    }

    public static Runnable setIdleRunnable(Runnable idleRunnable) {
        AppLifecycle.idleRunnable = idleRunnable;
        return idleRunnable;
    }

    /**
     * Bound to the main Looper, so the idle Runnable runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }


    /**
     * Read and written only inside the synchronized registerCallbacks, so two concurrent calls
     * cannot both register.
     */
    public static boolean callbacksRegistered;

    /**
     * Registers the activity lifecycle callbacks once.
     *
     * @param application the Application object
     */
    @TargetApi(14)
    public static synchronized void registerCallbacks(Application application) {

        if (callbacksRegistered) {
            Log.e("MyApplication", "Lifecycle callbacks have already been registered");
            return;
        }
        final CleverTapAPI tracker;
        try {
            // If the CleverTap instance cannot be obtained, the method returns without setting the
            // flag, so a later call can try again.
            tracker = CleverTapAPI.getDefaultInstance(application);
        } catch (Exception e) {
            return;
        }

        callbacksRegistered = true;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                CleverTapAPI.setAppForeground(true);

                try {
                    // Each push sits in its own try block that swallows any Throwable, so a failed
                    // tracking call never breaks activity creation.
                    tracker.pushNotificationViewedEvent(activity.getIntent().getExtras());
                    tracker.pushNotificationClickedEvent(activity.getIntent().getExtras());
                } catch (Throwable e) {
                }

                try {
                    final Intent intent = activity.getIntent();
                    final Uri data = intent.getData();
                    // getData is null when the activity was not launched from a URI; any resulting
                    // exception is swallowed like the others.
                    tracker.pushDeepLink(data);
                } catch (Throwable e) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    CleverTapAPI.onActivityResumed(activity);
                    long now = System.currentTimeMillis();
                    recordTime(now);


                    // cancel the pending idle check
                    if (getIdleRunnable() != null) {
                        // Removes every pending post of the Runnable, so returning within the
                        // minute means the idle check never runs.
                        getMainHandler().removeCallbacks(getIdleRunnable());
                    }


                } catch (Throwable e) {
                    // ignore
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    CleverTapAPI.onActivityPaused();
                    long time = System.currentTimeMillis();

                    // schedule the idle check one minute after the pause
                    if (getIdleRunnable() == null) {
                        // Created only once and reused afterwards, because removal on resume
                        // matches the Runnable by identity.
                        setIdleRunnable(new Runnable() {
                            @Override
                            public void run() {
                                recordTime(0L);
                            }
                        });
                    }

                    // 60 * 1000 = 60000 ms, so the idle check runs one minute after the pause
                    // unless a resume cancels it first.
                    getMainHandler().postDelayed(getIdleRunnable(), 60 * 1000);
                } catch (Throwable e) {
                    // ignore
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });

        Log.v("MyApplication", "My App lifecycle callback successfully registered");
    }

}
