package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.newcamera.activities.StoryPostActivity;
import com.obvotor.newcamera.services.UploadSecretService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;


import feed.Feed;
import stubs.server.BackendServer;
import stubs.server.ComposeApi;
import stubs.server.OnboardingApi;
import support.AppHarness;
import support.Person;

/** Composing a story and publishing it. */
@RunWith(RobolectricTestRunner.class)
public class ComposeStoryTest {

    @Test
    public void aTextStoryWrittenFromTheDashboardIsPostedAndShownInTheFeed() {
        ComposeApi compose = AppHarness.backend().compose;
        Person friend = Person.signUp("Fred Friend");
        Person me = Person.signUp("Tara Teller");
        Feed.inBook(friend, me);
        Feed.story(friend, "Morning run by the lake", Feed.CIRCLE);

        // The dashboard the sign-in opens; its compose button opens the text tab.
        DashboardActivity dashboard = postText(me, "Saw a double rainbow today");

        AppHarness.waitFor("the story on the server", () -> !compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = compose.storiesBy(me.user).get(0);
        assertEquals("Saw a double rainbow today", story.content());
        assertEquals(0, story.shareLevel);
        assertNotNull(story.colorCodes.get("gradient_color_1"));
        // Back on the dashboard, the posted story heads the feed.
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story in the feed", () -> AppHarness.row(feed, "Saw a double rainbow today") != null);
    }

    @Test
    public void aFirstStoryPostedToAnEmptyFeedIsShownInIt() {
        Person me = Person.signUp("Nina Newcomer");

        // Nobody has posted anything the newcomer's feed could show.
        DashboardActivity dashboard = postText(me, "Hello from my first story");

        AppHarness.waitFor("the story on the server", () -> !AppHarness.backend().compose.storiesBy(me.user).isEmpty());
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        AppHarness.waitFor("the story in the feed", () -> AppHarness.row(feed, "Hello from my first story") != null);
    }

    @Test
    public void aLinkBecomesAStoryWithItsPreviewCard() {
        BackendServer backend = AppHarness.backend();
        // The web page the link points to.
        String page = "<html><head><title>Rainbows</title>"
                + "<meta property=\"og:title\" content=\"Double rainbows explained\">"
                + "<meta property=\"og:description\" content=\"Why the second bow is upside down\">"
                + "</head><body><p>text</p></body></html>";
        backend.route("GET", "/pages/rainbows", call -> new BackendServer.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)));
        String link = backend.url() + "/pages/rainbows";
        Person me = Person.signUp("Lina Linker");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppHarness.click(me.signInHere(), R.id.fab);
        Activity composeScreen = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.type(composeScreen, R.id.message, link + " have a look");
        AppHarness.click(composeScreen, R.id.next_btn);

        // The preview dialog fetches the page and offers its card.
        android.app.DialogFragment dialog = (android.app.DialogFragment) composeScreen.getFragmentManager().findFragmentByTag("Dialog");
        TextView title = dialog.getView().findViewById(R.id.title_id);
        AppHarness.waitFor("the link preview", () -> "Double rainbows explained".equals(title.getText().toString()));
        dialog.getView().findViewById(R.id.use_id).performClick();
        AppHarness.idle();

        Activity card = AppHarness.follow(AppHarness.nextStarted());
        assertEquals("have a look", ((TextView) card.findViewById(R.id.message)).getText().toString());
        AppHarness.click(card, R.id.next_btn);
        postToMyCircle(app);

        AppHarness.waitFor("the story on the server", () -> !backend.compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = backend.compose.storiesBy(me.user).get(0);
        assertEquals("have a look", story.content());
        assertEquals(link, story.link.getUrl());
        assertEquals("Double rainbows explained", story.link.getTitle());
        assertEquals("Why the second bow is upside down", story.link.getDescription());
    }

    @Test
    public void aGalleryPhotoIsUploadedBeforeItsStoryIsPosted() throws Exception {
        BackendServer backend = AppHarness.backend();
        Person me = Person.signUp("Gia Gallery");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Composer.Gallery.install(photo);

        // The gallery tab of the compose screen hands the picked photo to the crop step.
        Composer.pickFromGallery(me.signInHere());
        Activity crop = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.type(crop, R.id.message, "Beach day");
        AppHarness.click(crop, R.id.next_btn);
        postToMyCircle(app);

        AppHarness.waitFor("the story on the server", () -> !backend.compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = backend.compose.storiesBy(me.user).get(0);
        assertEquals("Beach day", story.content());
        // The photo and its thumbnail were put in the object store before the post named them.
        for (String part : new String[]{"url", "thumbnail"}) {
            String url = story.media.get(0).getAsJsonObject().get(part).getAsString();
            String key = url.substring(url.indexOf("/secrets/image/") + 1);
            assertTrue(key, backend.objects.exists(OnboardingApi.MEDIA_BUCKET, key));
        }
    }

    @Test
    public void aVideoGoesToTheVideoBucketWithTheCredentialsTheServerHandsOut() throws Exception {
        BackendServer backend = AppHarness.backend();
        Person me = Person.signUp("Vic Video");
        Application app = RuntimeEnvironment.getApplication();
        // A clip in the phone's gallery (the media framework reports its size and first frame).
        File clip = new File(app.getCacheDir(), "VID_clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), -1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        Composer.Gallery.install(clip);

        Composer.pickFromGallery(me.signInHere());
        Activity preview = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.type(preview, R.id.message, "Waves at noon");
        AppHarness.click(preview, R.id.next_btn);
        postToMyCircle(app);

        AppHarness.waitFor("the story on the server", () -> !backend.compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = backend.compose.storiesBy(me.user).get(0);
        assertEquals("Waves at noon", story.content());
        assertEquals("video", story.media.get(0).getAsJsonObject().get("type").getAsString());
        assertTrue(backend.objects.exists(ComposeApi.VIDEO_BUCKET, clip.getName()));
    }

    @Test
    public void anEmptyStoryIsRefusedAndTheDashboardSaysWhy() {
        Person me = Person.signUp("Eli Empty");

        // Next with only spaces typed goes on to the audience step; the server refuses the post.
        DashboardActivity dashboard = postText(me, "   ");

        TextView status = dashboard.findViewById(R.id.tv_upload_media_message);
        AppHarness.waitFor("the refusal on the dashboard",
                () -> "Write something or add a photo, video or link".equals(status.getText().toString()));
        assertTrue(AppHarness.backend().compose.storiesBy(me.user).isEmpty());
    }

    /** Signs in, writes the text in the dashboard's compose tab and posts it to my circle. */
    static DashboardActivity postText(Person me, String text) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = (DashboardActivity) me.signInHere();
        AppHarness.click(dashboard, R.id.fab);
        Activity composeScreen = AppHarness.follow(AppHarness.nextStarted());
        AppHarness.type(composeScreen, R.id.message, text);
        AppHarness.click(composeScreen, R.id.next_btn);
        postToMyCircle(app);
        return dashboard;
    }

    /** The audience step: "my circle" (the first row), then Post; the upload service runs. */
    static void postToMyCircle(Application app) {
        StoryPostActivity audience = (StoryPostActivity) AppHarness.follow(AppHarness.nextStarted());
        RecyclerView rows = audience.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent_id).performClick();
        AppHarness.click(audience, R.id.post_id);
        runUploadService(app);
    }

    /** Runs the upload service the app started, as the system would. */
    static UploadSecretService runUploadService(Application app) {
        Intent upload = shadowOf(app).getNextStartedService();
        assertNotNull("the upload service was not started", upload);
        UploadSecretService service = Robolectric.buildService(UploadSecretService.class, upload).create().get();
        service.onHandleIntent(upload);
        AppHarness.idle();
        return service;
    }
}
