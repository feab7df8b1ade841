package app.secret.share;

import android.view.View;

import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.TrendingVideosVO;

import java.util.List;

/**
 * Item callbacks of SecretFeedAdapter. A position is the adapter position of the item.
 */
public interface SecretFeedListener {

    void onRangeChanged(int position, int previousReaction, int reaction);

    void onHideClick(int position);

    void onTagClick(String tagName);

    void onTrendingClick(TrendingVideosVO videosVO);

    void onTextClick(String content);

    void onLikeClick(int position);

    void onToggle(int position, boolean expanded);

    void onItemClick(int position);

    void onMediaClick(List<MediaModel> mediaItems, int index, String secret, String thumbnail, int position);

    void onShareClick(int position);

    void onCommentClick(int position);

    void onReportClick(int position);

    void onUserClick(String label);

    void onProfileClick(MyProfileInfoVO userInfo, int screenWidth, boolean isOtherUser);

    void onFollowClick(int position);

    void onLinkClick(String label);

    void onSecretMenuClick(View view, int position, Secret secret);

    void onTrendingScrollStateChanged(int scrollState);

    void onRefresh();

    /** The top news card was tapped. */
    void onNewsClicked();
}
