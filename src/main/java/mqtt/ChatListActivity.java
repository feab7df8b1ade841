/*
 * Shows the list of active chats with a search box that filters it. It reuses the layout of the
 * invite screen, sets a fixed header, and puts a chat list fragment in the container. Every query
 * change goes to the list adapter's filter, and each time the activity restarts after being
 * stopped, the rooms are reloaded.
 */
package mqtt;

import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.obvotor.R;

import app.util.StatusBarUtil;
import app.chat.fragment.ChatListFragment;

public class ChatListActivity extends AppCompatActivity {

    /**
     * Kept as a field so that the search listener and onRestart reach the same fragment instance.
     */
    public ChatListFragment chatListFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorDefault(getResources().getColor(R.color.newThemColor), this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.newchat_activity);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListActivity.this.finish();
            }
        });

        TextView txtChatName = findViewById(R.id.txtChatName);
        // This layout has no room to name, so it gets a fixed header text.
        txtChatName.setText("Active chats");

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        chatListFragment =  ChatListFragment.newInstance();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, chatListFragment);
        // Synchronous commit attaches the fragment before the search listener can use it.
        fragmentTransaction.commitNowAllowingStateLoss();

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter can still be null while rooms load; queries typed before then are
                // dropped, not queued.
                if (chatListFragment.adapter != null){
                    chatListFragment.adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped, not on first launch, so the list is
        // refreshed when the user comes back from another screen.
        chatListFragment.refreshRooms();
    }
}
