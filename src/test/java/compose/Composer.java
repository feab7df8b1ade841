package compose;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvotor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import support.AppHarness;
import support.PhoneBook;

/**
 * Test plumbing of the compose / share / profile tests: picking from the phone's gallery.
 */
final class Composer {

    private Composer() {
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
     * Read-only, with the phone book's provider plumbing.
     */
    public static class Gallery extends PhoneBook {
        static final List<File> FILES = new ArrayList<>();

        static void install(File... files) {
            FILES.clear();
            FILES.addAll(Arrays.asList(files));
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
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
    }
}
