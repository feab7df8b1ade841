package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import app.main.common.presenter.EndlessScrollListener2;
import app.main.common.presenter.ParentPresenter;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.events.ListItemData;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.profile.presenter.ProfilePresenter;
import app.profile.view.ProfileView;
import app.secret.feed.ContactListAdapter;
import app.contacts.listener.ContactSelectionCallback;
import app.listener.ToggleListener;
import app.ui.message.MessageInputFragment;
import app.media.image.loader.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter, OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public View anchorView;
    public TextView errorText;
    public boolean isFirstVisible = true;
    public RelativeLayout playerViewParent;
    public YouTubePlayerView videoPlayer;
    public MediaUploadCallback listener;
    public RecyclerView secretsList;
    public ArrayList<Secret> secretList;
    public View divider;
    public EndlessScrollListener2 secretAdapter;
    public DashboardBannerVO dashboardBanner;
    public View bottomView4;
    public ProgressBar loadingBar;
    public FrameLayout commentContainer;
    public LinearLayout commentLayout;
    public LinearLayout contentLayout2;
    public TextView countryCountText;
    public TextView cityCountText;
    public int itemCount;
    public int lastCursorPosition;
    public ImageView avatarImage2;
    public MyEdit commentInput;
    public RelativeLayout contentLayout;
    public ProfilePresenter newsLoader;
    public LinearLayout newsSection;
    public TextView headerText;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public RecyclerView contentRecycler;
    public String lastQuery2 = null;
    public TextView retryText;
    public Button retryButton;
    public RelativeLayout errorLayout;
    public boolean errorShown;
    public ToggleListener contactSyncer;
    public GoogleMap map;
    public RecyclerView redeemList;
    public ProgressBar progressBar;
    public boolean firstLoad = false;
    public String screenName;
    public boolean headlinesHandled = false;
    public NestedScrollView scrollView;
    public TextView dateView;
    public int countryId;
    public SecretTrackingVO tracking;
    public Dialog confirmDialog;
    public RelativeLayout loadingLayout;
    public CountryAdapter countryAdapter;
    public RecyclerView commentRecycler;
    public CardView cardContainer;
    public Dialog confirmDialog2;
    public CountryCityAdapter countryCityAdapter;
    public ScratchCardAdapter scratchCardAdapter;
    public Secret currentSecret;
    public UserInfo currentUser;
    public String fromScreen;
    public int selectedPosition;
    public String filter;
    public RecyclerView commentsRecyclerView;
    public ContactListAdapter cityAdapter;
    public RelativeLayout commentLayout2;
    public TextView commentHint;
    public List<ContactVO> contacts2 = new ArrayList<>();
    public List<Integer> mentionStarts = new ArrayList<>();
    public List<TagUser> tagUsers = new ArrayList<>();
    public Activity activity;
    public boolean isLoading;
    public Secret selectedSecret;
    public ImageLoader imageLoader;
    public StaggeredGridLayoutManager gridLayoutManager;
    public View rootView;

    public FeedController() {
        r.b.a.c_2.c().n(this);
    }

    private void initialize() {
        updateViewStats();

    }

    /**
     * Sorts in place, oldest first. A comment whose added_on is 0 compares equal to every other
     * comment. Collections.sort is stable, so such items keep their relative order with their
     * neighbours instead of being placed by time.
     */
    public static void sortCommentsByTime(List<NewComment> comments) {
        Collections.sort(comments, new Comparator<NewComment>() {
            @Override
            public int compare(NewComment o1, NewComment o2) {
                // Compare based on added_on if both present
                if (o1.getAddedOn() != 0 && o2.getAddedOn() != 0) {
                    return Long.valueOf(o1.getAddedOn()).compareTo(o2.getAddedOn());
                }

                // If either added_on value is missing, treat both as equal (return 0)
                return 0;
            }
        });
    }

    /**
     * Sorts in place by numeric language id, so "10" comes after "9". A null id compares equal to
     * anything. A non-numeric id makes parseInt throw NumberFormatException out of the sort.
     */
    public static void sortLanguages(List<Language> languages) {
        Collections.sort(languages, new Comparator<Language>() {
            @Override
            public int compare(Language o1, Language o2) {
                if (o1.getLanguage_id() != null && o2.getLanguage_id() != null) {
                    return Integer.valueOf(Integer.parseInt(o1.getLanguage_id())).compareTo(Integer.parseInt(o2.getLanguage_id()));
                }
                return 0; // Equal if either id is missing
            }
        });
    }

    /**
     * Sorts in place by ascending order id. Equal ids keep their existing order because
     * Collections.sort is stable.
     */
    public static void sortHeadlines(List<Headline> headlines) {
        Collections.sort(headlines, new Comparator<Headline>() {
            @Override
            public int compare(Headline o1, Headline o2) {
                return o1.getOrder_id() - o2.getOrder_id();
            }
        });
    }

    /**
     * Arguments are attached through setArguments so the platform can restore them when it
     * recreates the fragment.
     */
    public static FeedController newInstance(Bundle bundle) {
        FeedController fragment = new FeedController();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Shows the mention suggestions while an @ tag is being typed and toggles the action text
    public TextWatcher mentionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Colours are read from the activity's resources, so nothing runs while the fragment
            // is detached.
            if (getBaseActivity() == null) {
                return;
            }
            String filterStr = s.toString();
            // Empty input hides the suggestions and clears the adapter filter so the next "@"
            // starts from the full contact list. There is no return here; the next block then
            // greys out the action text and returns.
            if (filterStr != null && filterStr.isEmpty()) {
                commentsRecyclerView.setVisibility(View.GONE);
                secretsList.setVisibility(View.VISIBLE);
                if (cityAdapter != null) {
                    cityAdapter.getFilter().filter("");
                }
            }
            // Input without "@" only toggles the action text and returns. Whitespace-only input
            // counts as empty.
            if (filterStr != null && !filterStr.contains("@")) {
                if (filterStr.trim().length() == 0) {
                    errorText.setEnabled(false);
                    errorText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_9e9e9e));
                } else {
                    errorText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_4440c7));
                    errorText.setEnabled(true);
                }
                return;
            }
            if (s.toString().length() <= 0) {
                isLoading = true;
            }
            String text;
            if (s.toString().length() <= 0) {
                text = s.toString();
            } else {
                // Variable to hold the filtered text input
                String filterText = s.toString();
                // Variable to track the last '@' symbol position
                int lastAtTextPosition = 0;
                // If there are previous '@' positions, set lastAtTextPosition to the most recent one
                if (mentionStarts.size() > 0) {
                    lastAtTextPosition = mentionStarts.get(mentionStarts.size() - 1);
                }
                // If the current text length is less than the last position of '@', remove the last tagged user
                if (lastAtTextPosition > 0 && filterText.length() < lastAtTextPosition) {
                    tagUsers.remove(tagUsers.size() - 1);
                    mentionStarts.remove(mentionStarts.size() - 1);
                }

                // If the current cursor position is beyond the length of the text, reset cursor position and adjust the filter
                if (lastCursorPosition > filterText.length()) {
                    lastCursorPosition = 0;
                    String spString =
                            filterText.substring(lastCursorPosition, filterText.length());
                    String mendtext = filterText.trim();
                    text = mendtext.replace(mendtext, spString);
                } else {
                    // Otherwise, get the text substring starting from the last '@' position
                    String spString =
                            filterText.substring(filterText.lastIndexOf("@"));
                    String mendtext = filterText.trim();
                    text = mendtext.replace(mendtext, spString);
                }
            }

            // If the resulting text is empty, grey out and disable the action text and show the secrets list
            if (text.length() == 0) {
                commentsRecyclerView
                        .setVisibility(View.GONE);
                secretsList.setVisibility(View.VISIBLE);
                errorText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_9e9e9e));
                errorText.setEnabled(false);
            } else {
                // A bare trailing "@" opens the suggestions unfiltered, but only when there are
                // contacts to show.
                if (text.equalsIgnoreCase("@")
                        || text.substring(text.length() - 1).equalsIgnoreCase("@")) {
                    if (contacts2.size() > 0) {
                        commentsRecyclerView
                                .setVisibility(View.VISIBLE);
                        secretsList.setVisibility(View.GONE);
                    }
                } else if (text.charAt(0) == '@') {
                    if (text.contains(" ")) {
                        commentsRecyclerView.setVisibility(View.GONE);
                        secretsList.setVisibility(View.VISIBLE);
                    } else {
                        if (cityAdapter != null) {
                            commentsRecyclerView
                                    .setVisibility(View.VISIBLE);
                            secretsList.setVisibility(View.GONE);
                            cityAdapter.getFilter().filter(text.substring(1));
                        }
                    }
                }
                // Any non-empty mention text enables the action text, whether or not suggestions
                // are showing.
                errorText.setTextColor(getBaseActivity().getResources().getColor(R.color.color_4440c7));
                errorText.setEnabled(true);
            }
        }
    };

    public interface FeedCallbacks {
        void setRefreshing(boolean isRefreshing);

        void onViewStateChanged(boolean errorShown, boolean isError);

        void onRefreshRequested();

        void handleArguments(Bundle arguments);

        void onBackPressed();

        void onItemSelected(ListItemData dataItem);

        void hideLoading();

        void onDismissed();

        void onClosed();
    }
}
