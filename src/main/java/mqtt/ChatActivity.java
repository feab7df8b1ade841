/*
 * Hosts one of two screens, chosen by whether the launching intent has extras: without extras it
 * is the invite screen, with a searchable contact fragment, and with extras it is the chat screen
 * for the session's current room, with a tagged chat fragment and a profile header. Mood actions,
 * back handling and header clicks all reach that chat fragment through the "fragment_chat" tag.
 * Only the chat branch adds the fragment with that tag, so on the invite screen those calls find
 * nothing and do nothing. Rich content from the keyboard is checked against supported MIME types,
 * and its read permission is then held in pendingContent until the next item replaces it.
 */
package mqtt;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentTransaction;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.logging2.LogUtils;
import app.profile.nav.ProfileNavigator;
import app.util.StatusBarUtil;
import app.model2.RoomUserLink;
import app.chat.fragment.ChatFragment;
import app.chat.fragment.ChatInviteFragment;
import app.session2.AppSession;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatActivity extends AppCompatActivity implements ChatInviteFragment.InviteCallback, View.OnClickListener {

    public Toolbar toolbar;

    public ImageView onlineStatusIcon;
    public TextView titleView;
    public SearchView searchView;


    /**
     * While true, the toolbar shows the mood title, the menu is cleared, and back or the
     * navigation icon leave mood mode instead of closing the screen.
     */
    public boolean moodMode = false;

    /**
     * Selects the menu variant in onCreateOptionsMenu: true inflates the remove entry, false the
     * add entry.
     */
    public boolean isAdded = false;
    /**
     * True when the signed-in user's id differs from the room's primary user; the options menu
     * stays empty for such users.
     */
    public boolean isOtherUser;
    public int pendingState = 0;
    /**
     * String form of the last accepted content URI.
     */
    public String contentPath;
    /**
     * Set to the first supported MIME type that matched the incoming content.
     */
    public String mimeType;

    /**
     * Content whose URI permission is still held; onContentSelected releases it before accepting
     * the next item.
     */
    public InputContentInfoCompat pendingContent;


    @Override
    public void onFilterReset() {
        // Passing an empty query to setQuery also sends the empty text through the query listener,
        // so the contact filter is reset too; false means the query is not submitted.
        AppHelper.hideKeyboard(this, searchView);
        searchView.setQuery("", false);
        searchView.clearFocus();
    }

    public final boolean requestContentPermission(InputContentInfoCompat inputContentInfo,
                                                  int flags, String opts) {
        boolean ret = false;
        try {

            // Bit 1 is the read-grant flag; without it no permission request is made and the URI
            // is used as given.
            if ((flags & 1) != 0) {
                // The caller has passed INPUT_CONTENT_GRANT_READ_URI_PERMISSION flag.
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    LogUtils.debug("InputContentInfoCompat#requestPermission() failed." + e);
                    // A failed grant rejects the content before contentPath or pendingContent are
                    // touched.
                    return false;
                }
            }

            contentPath = inputContentInfo.getContentUri().toString();

            LogUtils.debug(" path1=" + contentPath + "   mime=" + mimeType);
            LogUtils.debug("url=" + inputContentInfo.getLinkUri());

            AppHelper.checkNetworkConnected(true);

            // Kept so that the next onContentSelected can release this permission.
            pendingContent = inputContentInfo;
            return true;


        } catch (Exception e) {
            // Any other failure, such as in reading the URIs, also ends in false.
            LogUtils.debug("InputContentInfoCompat#requestPermission() failed." + e);
        }
        return ret;
    }


    public boolean onContentSelected(InputContentInfoCompat inputContentInfo, int flags,
                                     Bundle opts, String[] supportedMimes) {
        // Release the permission held for previously received content.
        try {

            if (pendingContent != null) {
                // Must run before the new content is stored, or the earlier grant would never be
                // released; the finally block clears the reference even when release throws.
                pendingContent.releasePermission();
            }
        } catch (Exception e) {
            LogUtils.debug("InputContentInfoCompat#releasePermission() failed.");
        } finally {
            pendingContent = null;
        }

        // Accept the content only if it matches one of the supported MIME types.
        boolean isAccepted = false;
        // Checks the types in the given order and keeps the first match. For example, with
        // {"image/gif", "image/png"} and PNG content, mimeType becomes "image/png". An empty array
        // rejects everything.
        for (String mimeType : supportedMimes) {
            if (inputContentInfo.getDescription().hasMimeType(mimeType)) {
                isAccepted = true;
                LogUtils.debug("Mime Type=" + mimeType);
                this.mimeType = mimeType;
                break;
            }

        }
        if (!isAccepted) {
            return false;
        }
        return requestContentPermission(inputContentInfo, flags, null);
    }


    public final void addMood() {
        // Returns null on the invite screen, because only the chat branch of onCreate adds a
        // fragment under this tag.
        ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("fragment_chat");
        if (fragment != null) {
            fragment.onMoodMenuClicked();
        }
    }

    public final void removeMood() {
        ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("fragment_chat");
        if (fragment != null) {
            fragment.removeMood();
        }
    }

    public void updateToolbar(boolean isChange) {

        if (toolbar != null) {


            // In mood mode the profile header is swapped for a plain mood title, and the back
            // arrow becomes a close icon.
            LinearLayout parent = toolbar.findViewById(R.id.chat_toolbar_parent_ctl);
            TextView tv = toolbar.findViewById(R.id.mood_toolbar_title_ctl);


            if (moodMode) {
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));

                parent.setVisibility(View.GONE);

                tv.setVisibility(View.VISIBLE);

                // isChange picks the "change mood" wording over "set mood".
                String title = getResources().getString(isChange ? R.string.change_mood : R.string.set_mood);
                tv.setText(title);
            } else {
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.view_back));
                parent.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onBackPressed() {
        if (moodMode) {
            // Back first leaves mood mode and keeps the screen open; only outside mood mode does
            // the activity handle back normally.
            exitMoodMode();
        } else {
            super.onBackPressed();
        }
        // The analytics event or fragment callback below runs after the back handling, whichever
        // branch was taken.
        if (getIntent().getExtras() == null) {
            AnalyticsTracker.trackMoodTalkAction("MOODTALK_search_user_back", null, "", null, "");
        } else {

            ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("fragment_chat");
            if (fragment != null) {
                fragment.onProfileBackClicked();
            }


        }
    }

    @Override
    public void onClick(View v) {
        // Header clicks only act on the chat screen, where the two header views have this activity
        // as their listener.
        if (getIntent().getExtras() == null) {

        } else {
            switch (v.getId()) {
                case R.id.profile_container_id:
                case R.id.image_parent_ctl:
                    // Opens the profile of the current room's user, so the session must hold a
                    // room with a user; its id is turned into a string by appending "".
                    ProfileNavigator.openProfile(AppSession.getInstance().getCurrentRoom().getUser().getId() + "");
                    ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("fragment_chat");
                    if (fragment != null) {
                        // Hides the chat keyboard as the screen switches to the profile.
                        fragment.hideKeyboard();
                    }
                    break;

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorDefault(getResources().getColor(R.color.newThemColor), this);
        super.onCreate(savedInstanceState);
        // Missing extras mean the invite screen; every other method tests extras the same way to
        // know which screen is showing.
        if (getIntent().getExtras() == null) {  //invite user screen

            setContentView(R.layout.newchat_activity);
            toolbar = findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivity.this.finish();
                }
            });

            // Create a new Fragment to be placed in the activity layout
            ChatInviteFragment firstFragment = ChatInviteFragment.newInstance();

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Add the fragment to the container
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, firstFragment);
            // Commits at once, so the fragment is attached before the search listener below can
            // reach its adapter.
            fragmentTransaction.commitNowAllowingStateLoss();

            searchView = findViewById(R.id.searchView);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Fires on every text change: emptying the box logs the clear event, and any
                    // other text logs the search event.
                    if (newText.isEmpty())
                        AnalyticsTracker.trackMoodTalkAction("MOODTALK_search_user_cross", null, "", null, "");
                    else
                        AnalyticsTracker.trackMoodTalkAction("MOODTALK_tap_on_search_user", null, "", null, "");

                    // The adapter may not exist yet while the fragment loads contacts, so typing
                    // early is ignored.
                    if (firstFragment.contactAdapter != null) {
                        firstFragment.contactAdapter.getFilter().filter(newText);
                    }
                    return false;
                }
            });
        } else {

            setContentView(R.layout.chat_activity);
            toolbar = findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving mood mode here also rebuilds the options menu, so the entries
                    // cleared for mood mode come back.
                    if (moodMode) {
                        exitMoodMode();
                        invalidateOptionsMenu();
                    } else
                        finish();
                }
            });


            getSupportActionBar().setDisplayShowTitleEnabled(false);


            RoomUserLink room = AppSession.getInstance().getCurrentRoom();
            String profileUrl = "";
            String title = "";
            // With no room or user, the title and image URL stay empty, so no avatar or initials
            // are set and the chat name is blank.
            if (room != null && room.getUser() != null) {
                profileUrl = room.getUser().getProfile_image();
                title = room.getUser().getFirst_name();

            }
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            if (room != null && room.getRoom() != null) {

                // Integer.parseInt needs the primary user to be a decimal string. isOtherUser
                // stays false when the room details are missing.
                isOtherUser = userInfo.getUserId().intValue() != Integer.parseInt(room.getRoom().getPrimaryUser());
            }
            CircleImageView profileImage = findViewById(R.id.imgUserIcon);
            TextView image_txt = this.findViewById(R.id.topic_initials);
            if (!profileUrl.isEmpty()) {
                String mediaURL = "";
                // Relative image paths get the stored media base prefixed when that base is
                // present. For example, "p/7.jpg" with base B becomes B + "p/7.jpg". Paths
                // starting with "http" are left as they are.
                if (!profileUrl.startsWith("http")) {
                    mediaURL = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
                    if (mediaURL != null && !mediaURL.isEmpty()) {
                        profileUrl = mediaURL + profileUrl;
                    }
                }
                // With a name, the first letter is passed as well, in addition to the URL; without
                // a name, the plain loader is used.
                if (title != null && title.length() > 0) {
                    AppHelper.loadAlphabetImage(profileUrl, profileImage,
                            title.substring(0, 1));
                } else {
                    AppHelper.loadImageWithFallback(profileUrl, profileImage);
                }
                image_txt.setVisibility(View.GONE);
            } else {
                if (title != null && title.length() > 0) {
                    // With no image URL, the first letter is shown in upper case over a coloured
                    // circle. Both colours come from the original, not upper-cased, letter; for
                    // example, a title "kite" shows "K" with colours chosen from "k".
                    String initials = title.substring(0, 1);
                    image_txt.setText(initials.toUpperCase());
                    image_txt.setVisibility(View.VISIBLE);
                    image_txt.setTextColor(ContextCompat.getColor(SagoonApplication.getInstance(),
                            AppHelper.getInitialsColorRes(initials)));
                    profileImage.setImageResource(AppHelper.getProfileColorRes(initials));
                }
            }


            TextView txtChatName = toolbar.findViewById(R.id.txtChatName);
            txtChatName.setText(title);

            ChatFragment chatFragment = ChatFragment.newInstance(room);


            // Add the fragment to the container
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, chatFragment, "fragment_chat");
            // Synchronous commit makes the tagged fragment available at once to findFragmentByTag
            // in the other methods.
            fragmentTransaction.commitNowAllowingStateLoss();


            titleView = findViewById(R.id.txtChatTitle);
            onlineStatusIcon = findViewById(R.id.imgOnlineStatus);
            // Starts as offline; setOnlineStatus depends on these two views, which exist only on
            // the chat screen.
            setOnlineStatus(false);


            RelativeLayout parent = toolbar.findViewById(R.id.image_parent_ctl);
            // Both the avatar and the name area lead to onClick, which opens the profile.
            parent.setOnClickListener(this);
            LinearLayout title_parent = toolbar.findViewById(R.id.profile_container_id);
            title_parent.setOnClickListener(this);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (getIntent().getExtras() == null) {  //invite user screen

            // Returning false shows no options menu on the invite screen.
            return false;
        } else {
            if (moodMode || isOtherUser) {
                // Clears the toolbar's own menu so no add or remove entry stays visible in mood
                // mode or for users who are not the primary user.
                toolbar.getMenu().clear();
            } else {

                toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_baseline_more_horiz_24));
                // Inflate the menu; this adds items to the action bar if it is present.
                if (isAdded) {
                    getMenuInflater().inflate(R.menu.menu_more_remove, menu);
                } else {
                    getMenuInflater().inflate(R.menu.menu_more_add, menu);
                }
            }

            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The mood actions only run when this check returns true; the item is passed to the
        // superclass either way.
        if (AppHelper.checkNetworkConnected(true)) {
            if (item.getItemId() == R.id.add_mood) {

                addMood();


            } else if (item.getItemId() == R.id.remove_mood) {
                removeMood();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    public void exitMoodMode() {
        ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("fragment_chat");
        if (fragment != null) {
            // The flag is reset only when the chat fragment exists, so on the invite screen this
            // call changes nothing.
            moodMode = false;
            updateToolbar(false);
            fragment.resetMoodView();
        }
    }

    public void setOnlineStatus(boolean isOnline) {

        if (isOnline) {
            onlineStatusIcon.setVisibility(View.VISIBLE);
            onlineStatusIcon.setImageResource(R.drawable.ovalshape_green);
            titleView.setText("Online");

        } else {
            // INVISIBLE hides the dot but keeps its layout space, so the title does not move
            // between states.
            onlineStatusIcon.setVisibility(View.INVISIBLE);

            titleView.setText("Offline");
        }

    }

}
