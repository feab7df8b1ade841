// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (vendor analytics service, not reachable here): keeps the recorded exceptions and log messages in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private final List<Throwable> exceptions = new CopyOnWriteArrayList<>();

    private final List<String> logs = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public void log(String message) {
        logs.add(message);
    }

    /** For tests: the exceptions recorded so far, in order. */
    public List<Throwable> getRecordedExceptions() {
        return exceptions;
    }

    /** For tests: the messages logged so far, in order. */
    public List<String> getLogs() {
        return logs;
    }
}
