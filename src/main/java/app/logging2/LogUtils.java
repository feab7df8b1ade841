package app.logging2;

/**
 * Logging entry points; all of them are no-ops.
 */
public class LogUtils {

    public static void info(String msg) {
    }

    public static void warn(String msg) {
    }

    public static void debug(String s) {
    }

}
