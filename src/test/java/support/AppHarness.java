package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Shared test plumbing: one backend stand-in per test JVM (the app's Retrofit clients are static,
 * so they keep the first address they see), launching screens the way the app starts them, and
 * waiting for the app's background calls to come back to the main thread.
 */
public final class AppHarness {

    private static BackendServer backend;

    private AppHarness() {
    }

    /** The backend stand-in, started on first use, with the app pointed at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start().pointAppHere();
                // The chat's IoT endpoint is always there for the app: without it every dashboard's chat
                // signs in again without end, and those loops clear the sessions of later tests.
                chat.ChatBroker.start(backend);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BackendServer.PROPERTY, backend.url());
        return backend;
    }

    /** Starts (create, start, resume, visible) an activity from the given intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Launches the activity that the last started intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no such activity: " + intent.getComponent(), e);
        }
    }

    /**
     * Starts the app from its launcher icon, as a user does, and follows the screens that hand
     * over to the next one and close (the splash); returns the screen the app settles on.
     */
    public static Activity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        Activity screen = follow(launcher);
        while (screen.isFinishing()) {
            Intent next = nextStarted();
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = follow(next);
        }
        return screen;
    }

    /** The next intent that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (background calls post back to it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The user turns the phone: the system re-creates the screen from its saved state; the new one. */
    public static Activity turn(Activity screen) {
        ActivityController<?> system = ReflectionHelpers.callConstructor(ActivityController.class,
                ReflectionHelpers.ClassParameter.from(Activity.class, screen),
                ReflectionHelpers.ClassParameter.from(Intent.class, screen.getIntent()));
        Configuration landscape = new Configuration(screen.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        system.configurationChange(landscape);
        return system.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The row that shows the text, in the list or in the first list under root that has such a
     * row (each list scrolled from its top to each of its rows in turn); null when no row shows it.
     */
    public static View row(View root, String text) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) root;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int position = 0; position < count; position++) {
                list.scrollToPosition(position);
                idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        return list.getChildAt(i);
                    }
                }
            }
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View row = row(((android.view.ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps the row of the list that shows the text (see {@link #row}). */
    public static void tapRow(View list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + ": " + texts(list));
        }
        row.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Taps the shown item with the id in a menu of the screen (a toolbar's actions, a bottom
     * bar's tabs, the drawer's entries) and lets the app respond.
     */
    public static void tapMenuItem(Activity activity, int itemId) {
        android.view.Menu menu = menuWith(activity.getWindow().getDecorView(), itemId);
        if (menu == null || !menu.findItem(itemId).isVisible()) {
            throw new AssertionError("no shown menu item " + activity.getResources().getResourceEntryName(itemId));
        }
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    private static android.view.Menu menuWith(View view, int itemId) {
        android.view.Menu menu = view instanceof androidx.appcompat.widget.Toolbar ? ((androidx.appcompat.widget.Toolbar) view).getMenu()
                : view instanceof com.google.android.material.navigation.NavigationView
                ? ((com.google.android.material.navigation.NavigationView) view).getMenu() : null;
        if (menu != null && menu.findItem(itemId) != null) {
            return menu;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.Menu found = menuWith(((android.view.ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A request to the backend stand-in (or any URL), with the session token as a header when one
     * is given; the JSON answer, with its HTTP status kept under "http".
     */
    public static JsonObject send(String method, String url, String token, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                JsonObject answer = JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
                answer.addProperty("http", code);
                return answer;
            }
        } catch (Exception e) {
            throw new IllegalStateException(method + " " + url + " failed", e);
        }
    }

    /** Runs the main looper, with the clock moving, until the app starts another screen. */
    public static Intent nextScreen() {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no screen was opened");
    }

    /** Forgets the screens the app started so far, so that the next one read is one started after this. */
    public static void clearStarted() {
        while (nextStarted() != null) {
            // screens opened before
        }
    }

    /**
     * Taps a story card's share button and, in the sheet of apps, the first (the messenger that
     * installMessenger puts on the phone); the chooser the app starts with the message.
     */
    public static Intent shareToFirstApp(View card) {
        clearStarted();
        card.findViewById(com.obvotor.R.id.ll_share_secret).performClick();
        idle();
        android.widget.ListView targets = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        waitFor("the chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the dashboard's empty chat strip, which asks for the contacts; the contacts screen it opens. */
    public static com.obvotor.onboarding.activity.AccessMyContactActivity openContactsFromChatStrip(Activity dashboard) {
        waitFor("the empty chat strip", () -> dashboard.findViewById(com.obvotor.R.id.emptyList) != null
                && dashboard.findViewById(com.obvotor.R.id.emptyList).isShown());
        clearStarted();
        dashboard.findViewById(com.obvotor.R.id.emptyList).performClick();
        Activity screen = follow(nextStarted());
        if (!(screen instanceof com.obvotor.onboarding.activity.AccessMyContactActivity)) {
            throw new AssertionError("the chat strip opened " + screen);
        }
        return (com.obvotor.onboarding.activity.AccessMyContactActivity) screen;
    }

    /** Taps the screen's country code and picks the country with this ISO code in the picker. */
    public static void pickCountry(Activity screen, String iso) {
        screen.findViewById(com.obvotor.R.id.tv_country_spin).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        android.widget.ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.obvotor.R.id.countries_with_codes_listview);
        app.country.fetch.CountryCodeAdapter countries = (app.country.fetch.CountryCodeAdapter) list.getAdapter();
        for (int i = 0; i < countries.getCount(); i++) {
            if (iso.equals(countries.getCountry(i).getIso())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("the picker has no country " + iso);
    }

    /**
     * Draws the screen as it shows now into a PNG file (under a test with native graphics), to
     * look at what a user sees.
     */
    public static java.io.File draw(Activity screen, String file) throws java.io.IOException {
        View root = screen.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File out = new java.io.File(file);
        out.getParentFile().mkdirs();
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** Puts a messaging app that takes shared text on the phone (with storage access granted). */
    public static void installMessenger() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installMessenger("text/plain");
    }

    /** Puts a messaging app that takes shared content of the type on the phone. */
    public static void installMessenger(String type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ResolveInfo messenger = new android.content.pm.ResolveInfo();
        messenger.activityInfo = new android.content.pm.ActivityInfo();
        messenger.activityInfo.packageName = "com.example.messenger";
        messenger.activityInfo.name = "com.example.messenger.Share";
        messenger.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        messenger.activityInfo.applicationInfo.packageName = "com.example.messenger";
        messenger.nonLocalizedLabel = "Messenger";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), messenger);
    }
}
