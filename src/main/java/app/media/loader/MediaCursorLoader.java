/*
 * Loads a cursor over the device's external media files, filtered by a caller-supplied selection
 * and arguments and ordered newest-modified first, for the androidx Loader framework.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaCursorLoader extends androidx.loader.content.CursorLoader {

    public Context context;
    public String selection;
    public String[] selectionArgs;
    /**
     * Columns the cursor exposes, in this order, so index-based reads depend on it.
     */
    public String[] projection = {
            MediaStore.Files.FileColumns._ID,

            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DURATION
    };
    /**
     * Media type constants converted to strings so they can be passed as selectionArgs, which only
     * accept strings.
     */
    public static final String[] IMAGE_TYPE_ARGS = {
            "" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
    };

    public static final String[] VIDEO_TYPE_ARGS = {
            "" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
    };

    public MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context);
        this.context = context;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Cursor loadInBackground() {
        // The Loader framework calls this off the main thread and delivers the result to its
        // callbacks.
        return queryMediaFiles();
    }

    public Cursor queryMediaFiles() {
        try {
            Cursor cursor;
            Uri queryUri = MediaStore.Files.getContentUri("external");
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(
                    queryUri,
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            // An empty result returns null, as does a null cursor or a thrown exception, so
            // callers cannot tell these cases apart.
            if (cursor != null && cursor.getCount() > 0) {
                return cursor;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
