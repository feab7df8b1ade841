/*
 * Removes a file's MediaStore entry by matching its canonical path in the _data column, then falls
 * back to its absolute path. Null, empty or nonexistent paths are ignored, and any exception is
 * swallowed, so the caller never learns whether anything was removed.
 */
package app.storage2;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class MediaDeleter {
    public static void deleteMediaFile(ContentResolver resolver, String path) {
        if (path == null || path.isEmpty()) {
            return;
        }

        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }

            String canonicalPath = file.getCanonicalPath();
            String filter = "_data=?";
            Uri externalContentUri = MediaStore.Files.getContentUri("external");

            // Fall back to the absolute path when no media entry matched the canonical one
            if (resolver.delete(externalContentUri, filter, new String[]{canonicalPath}) == 0) {
                String absolutePath = file.getAbsolutePath();
                // When both paths are equal, a second query would match nothing, so the file is
                // deleted from disk directly instead.
                if (absolutePath.equals(canonicalPath)) {
                    file.delete();
                } else {
                    resolver.delete(externalContentUri, filter, new String[]{absolutePath});
                }
            }
        } catch (Exception e) {}
    }
}
