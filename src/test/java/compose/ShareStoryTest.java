package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.newcamera.activities.ShareStoryActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contacts.sync2.ContactSync;
import stubs.server.ComposeApi;
import support.AppHarness;

/** J20: sending a story to contacts on the app. */
@RunWith(RobolectricTestRunner.class)
public class ShareStoryTest {

    @Test
    public void aStoryIsSentToAContactOnTheApp() {
        ComposeApi compose = AppHarness.backend().compose;
        Composer friend = Composer.signUp("Fiona Friend");
        Composer me = Composer.signUp("Sam Sharer").signInHere();
        String storyId = me.postStory("Our team won the final");
        // My phone book, synced earlier, has Fiona in it.
        me.post("/importcontactslist", phoneBook(friend));
        ContactSync.setContactImported(true);
        ContactSync.setValidContacts(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The feed's share action opens the send-to screen for the story.
        Bundle data = new Bundle();
        data.putString("secretId", storyId);
        Activity share = AppHarness.launch(ShareStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareStoryActivity.class).putExtra("BUNDLE_DATA", data));
        RecyclerView list = share.findViewById(R.id.topics_recycler_view);
        AppHarness.waitFor("my contacts on the app", () -> list.getAdapter().getItemCount() == 2);
        AppHarness.idle();
        RecyclerView.ViewHolder fiona = list.findViewHolderForAdapterPosition(1);
        assertEquals("Fiona", ((TextView) fiona.itemView.findViewById(R.id.tv_user_name)).getText().toString());
        fiona.itemView.performClick();
        AppHarness.click(share, R.id.post_id);

        AppHarness.waitFor("the share on the server", () -> compose.story(storyId).sharedWith.contains(friend.user.id));
        assertEquals(1, AppHarness.backend().feed.story(storyId).shares);
        // The screen closes a moment after telling the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(share.isFinishing());
    }

    static JsonObject phoneBook(Composer... people) {
        JsonArray list = new JsonArray();
        int id = 1;
        for (Composer p : people) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", id++);
            c.addProperty("first_name", p.user.name.split(" ")[0]);
            c.addProperty("last_name", p.user.name.split(" ")[1]);
            c.addProperty("std_code", "91");
            c.addProperty("phone_no", p.user.mobile);
            list.add(c);
        }
        JsonObject body = new JsonObject();
        body.add("contact_list", list);
        return body;
    }
}
