/*
 * Pages through a list of media items, building an image-view fragment for each entry whose type
 * equals MEDIA_IMAGE and a video-player fragment for any other entry. Each fragment that getItem
 * builds is also kept in a list, so pauseVideos can later release the players of those that are
 * VideoPlayerBaseFragment instances. The page count follows the size of the list passed to the
 * constructor.
 */
package app.media.pager;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.obvotor.compose.videos.videoplayer.VideoPlayerBaseFragment;
import com.obvotor.fragments.SecretsImageViewFragment;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.secrets.OpenSecrets.fragments.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {


    public ArrayList<MediaModel> mediaList = new ArrayList<>();
    /**
     * Grows by one on every getItem call and nothing here removes entries, so it can hold
     * fragments the pager has already discarded.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public MediaPagerAdapter(FragmentManager fragmentManager, ArrayList<MediaModel> mediaList) {
        super(fragmentManager);
        this.mediaList = mediaList;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment;
        if(MediaModel.MEDIA_IMAGE.equals(mediaList.get(position).mediaType)){
            fragment = SecretsImageViewFragment.newInstance(mediaList.get(position));
            fragments.add(fragment);
            return fragment;
        }

        fragment = VideoPlayerFragment.newInstance(mediaList.get(position).videoHttpUrl, mediaList.get(position).thumbHttpUrl, true, mediaList.get(position).secretId);
        fragments.add(fragment);
        return fragment;
    }

    public void pauseVideos()
    {
        for(Fragment fragment: fragments)
        {
            if(fragment instanceof VideoPlayerBaseFragment)
                ((VideoPlayerBaseFragment) fragment).releasePlayer();
        }

    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
     * all pages are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
