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
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.compose.UpdateMediaUpload;
import com.obvotor.newcamera.activities.ComposeActivity;
import com.obvotor.newcamera.activities.ComposedViewActivity;
import com.obvotor.newcamera.activities.StoryPostActivity;
import com.obvotor.newcamera.services.UploadSecretService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import stubs.server.BackendServer;
import stubs.server.ComposeApi;
import stubs.server.OnboardingApi;
import support.AppHarness;

/** J19: composing a story and publishing it. */
@RunWith(RobolectricTestRunner.class)
public class ComposeStoryTest {

    @Test
    public void textStoryIsPostedToMyCircle() {
        ComposeApi compose = AppHarness.backend().compose;
        Composer me = Composer.signUp("Tara Teller").signInHere();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity composeScreen = AppHarness.launch(ComposeActivity.class);
        AppHarness.type(composeScreen, R.id.message, "Saw a double rainbow today");
        AppHarness.click(composeScreen, R.id.next_btn);

        // Audience: "my circle" is the first row; Post starts the upload service.
        StoryPostActivity audience = (StoryPostActivity) AppHarness.follow(AppHarness.nextStarted());
        RecyclerView rows = audience.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent_id).performClick();
        AppHarness.click(audience, R.id.post_id);
        runUploadService(app);

        AppHarness.waitFor("the story on the server", () -> !compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = compose.storiesBy(me.user).get(0);
        assertEquals("Saw a double rainbow today", story.content());
        assertEquals(0, story.shareLevel);
        assertNotNull(story.colorCodes.get("gradient_color_1"));
        assertEquals(story.feed, AppHarness.backend().feed.feedOf(me.user, null).get(0));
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
        Composer me = Composer.signUp("Lina Linker").signInHere();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity composeScreen = AppHarness.launch(ComposeActivity.class);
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
        StoryPostActivity audience = (StoryPostActivity) AppHarness.follow(AppHarness.nextStarted());
        RecyclerView rows = audience.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent_id).performClick();
        AppHarness.click(audience, R.id.post_id);
        runUploadService(app);

        AppHarness.waitFor("the story on the server", () -> !backend.compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = backend.compose.storiesBy(me.user).get(0);
        assertEquals("have a look", story.content());
        assertEquals(link, story.link.getUrl());
        assertEquals("Double rainbows explained", story.link.getTitle());
        assertEquals("Why the second bow is upside down", story.link.getDescription());
    }

    @Test
    public void aGalleryPhotoIsUploadedBeforeItsStoryIsPosted() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        BackendServer backend = AppHarness.backend();
        Composer me = Composer.signUp("Gia Gallery").signInHere();
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery tab hands the picked photo to the crop step.
        MediaModel picked = new MediaModel();
        picked.mediaType = MediaModel.MEDIA_IMAGE;
        picked.isFromGallery = true;
        picked.mGallerySourceUri = Uri.parse(photo.getPath());
        Bundle args = new Bundle();
        args.putParcelable("m_model", picked);
        Activity crop = AppHarness.launch(ComposedViewActivity.class,
                new Intent(app, ComposedViewActivity.class).putExtra("BUNDLE_DATA", args));
        AppHarness.type(crop, R.id.message, "Beach day");
        AppHarness.click(crop, R.id.next_btn);

        StoryPostActivity audience = (StoryPostActivity) AppHarness.follow(AppHarness.nextStarted());
        RecyclerView rows = audience.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent_id).performClick();
        AppHarness.click(audience, R.id.post_id);
        runUploadService(app);
        for (int i = 0; i < 60; i++) { AppHarness.idle(); try { Thread.sleep(100); } catch (InterruptedException e) { } }
        MediaModel m = UploadSecretService.currentMedia;
        for (Throwable t : com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().getRecordedExceptions()) t.printStackTrace(System.out);
        System.out.println("DEBUG final=" + m.mFinalUri + " thumb=" + m.mFinalThumbUri + " small=" + m.mFinalSmallImageUri + " uid=" + UploadSecretService.uniqueId + " status=" + UploadSecretService.mediaUpdate.getStatus() + " " + UploadSecretService.mediaUpdate.getStatusMsg() + " keys=" + backend.objects.keys(OnboardingApi.MEDIA_BUCKET));

        AppHarness.waitFor("the story on the server", () -> !backend.compose.storiesBy(me.user).isEmpty());
        ComposeApi.Story story = backend.compose.storiesBy(me.user).get(0);
        assertEquals("Beach day", story.content());
        String url = story.media.get(0).getAsJsonObject().get("url").getAsString();
        String key = url.substring(url.indexOf("/secrets/image/") + 1);
        assertTrue(key, backend.objects.exists(OnboardingApi.MEDIA_BUCKET, key));
        assertTrue(backend.objects.keys(OnboardingApi.MEDIA_BUCKET).stream().anyMatch(k -> k.startsWith("secrets/image/thumbnail/")));
    }

    @Test
    public void aRefusedStoryIsReportedAndKeptForARetry() {
        Composer me = Composer.signUp("Eli Empty").signInHere();
        UploadStatus listener = new UploadStatus();
        // A text story whose text is only spaces (the audience step was passed with it).
        MediaModel model = new MediaModel();
        model.postType = MediaModel.TEXT_ONLY;
        model.textMessage = "   ";
        Application app = RuntimeEnvironment.getApplication();
        Activity audience = AppHarness.launch(StoryPostActivity.class, storyPostIntent(app, model));
        RecyclerView rows = audience.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent_id).performClick();
        AppHarness.click(audience, R.id.post_id);
        EventBus.getDefault().register(listener);
        try {
            runUploadService(app);
            AppHarness.waitFor("the refusal", () -> listener.statuses.contains(9));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals("Write something or add a photo, video or link", listener.messages.get(listener.statuses.indexOf(9)));
        assertTrue(AppHarness.backend().compose.storiesBy(me.user).isEmpty());
    }

    /** What the upload service reports (the dashboard shows it). */
    public static class UploadStatus {
        final List<Integer> statuses = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onUpload(UpdateMediaUpload update) {
            statuses.add(update.getStatus());
            messages.add(update.getStatusMsg());
        }
    }

    static Intent storyPostIntent(Application app, MediaModel model) {
        Bundle data = new Bundle();
        data.putParcelable("m_data", model);
        return new Intent(app, StoryPostActivity.class).putExtra("BUNDLE_DATA", data);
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
