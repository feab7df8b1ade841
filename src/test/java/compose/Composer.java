package compose;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the compose / share / profile tests: what users do from their own phones,
 * finding a story in a list, and the phone's gallery.
 */
final class Composer {

    private Composer() {
    }

    /** A story posted by the person from their phone (share level 0: their circle); its id. */
    static String postStory(Person author, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        body.addProperty("share_level", 0);
        return author.post("/Feed/story/add", body).getAsJsonObject("secrets").get("id").getAsString();
    }

    /** The person's phone uploads its phone book holding the others (who are then in the person's circle). */
    static void hasInPhoneBook(Person owner, Person... others) {
        JsonArray list = new JsonArray();
        for (Person p : others) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", list.size() + 1);
            c.addProperty("first_name", p.user.name.split(" ")[0]);
            c.addProperty("last_name", p.user.name.split(" ")[1]);
            c.addProperty("std_code", "91");
            c.addProperty("phone_no", p.user.mobile);
            list.add(c);
        }
        JsonObject body = new JsonObject();
        body.add("contact_list", list);
        owner.post("/importcontactslist", body);
    }

    /** Whether some row of the list shows the text, scrolling to each row in turn. */
    static boolean shows(androidx.recyclerview.widget.RecyclerView list, String text) {
        return AppHarness.row(list, text) != null;
    }

    /** The row of the list that shows the text. */
    static android.view.View rowShowing(androidx.recyclerview.widget.RecyclerView list, String text) {
        return AppHarness.row(list, text);
    }

    /**
     * Opens the compose screen from the dashboard's compose button, goes to its gallery tab (read
     * access to the photos allowed) and taps the newest item of the phone's gallery.
     */
    static void pickFromGallery(Activity dashboard) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHarness.click(dashboard, R.id.fab);
        Activity compose = AppHarness.follow(AppHarness.nextStarted());
        ((BottomNavigationView) compose.findViewById(R.id.navigationView)).setSelectedItemId(R.id.gallery_btn);
        AppHarness.waitFor("the gallery", () -> compose.findViewById(R.id.frame_grid) != null);
        compose.findViewById(R.id.frame_grid).performClick();
        AppHarness.idle();
    }

    /**
     * The phone's gallery (MediaStore, authority "media"): the files added, newest first, with
     * their type by name (".jpg" a photo, ".mp4" a video); a row's address answers its file path.
     */
    public static class Gallery extends ContentProvider {
        static final List<File> FILES = new ArrayList<>();

        static void install(File... files) {
            FILES.clear();
            FILES.addAll(Arrays.asList(files));
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            for (int i = 0; i < FILES.size(); i++) {
                if (!last.matches("\\d+") || Integer.parseInt(last) == i + 1) {
                    File f = FILES.get(i);
                    Map<String, Object> row = Map.of("_id", i + 1, "_display_name", f.getName(), "_data", f.getPath(),
                            "mime_type", f.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg", "_size", f.length(), "duration", 0);
                    Object[] values = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        values[c] = row.get(projection[c]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
