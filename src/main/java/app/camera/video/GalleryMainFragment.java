package app.camera.video;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;

import app.media.callback.MediaSelectListener;
import app.media.decor.GridSpacingDecoration;
import app.media.loader.MediaCursorLoader;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.ui.adapter.PickMediaAdapter;

/**
 * The gallery tab of the compose screen: the device's photos and videos, newest first, in a grid;
 * a tapped item opens the crop / preview step (COMPOSED_VIEW_ACTIVITY) with it as "m_model".
 */
public class GalleryMainFragment extends Fragment implements MediaSelectListener, LoaderManager.LoaderCallbacks<Cursor> {

    public static final int COLUMNS = 3;

    public RecyclerView recyclerView;
    public View emptyView;
    public PickMediaAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_main_frg_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.tv_no_media);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        recyclerView.addItemDecoration(new GridSpacingDecoration(COLUMNS, getResources().getDimensionPixelSize(R.dimen.dp_4), false));
        adapter = new PickMediaAdapter(getContext(), this, recyclerView, 1);
        recyclerView.setAdapter(adapter);
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] selectionArgs = {MediaCursorLoader.IMAGE_TYPE_ARGS[0], MediaCursorLoader.VIDEO_TYPE_ARGS[0]};
        return new MediaCursorLoader(getContext(), selection, selectionArgs);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onMediaSelected(MediaModel model) {
        Bundle args = new Bundle();
        args.putParcelable("m_model", model);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.COMPOSED_VIEW_ACTIVITY, args, false);
    }
}
