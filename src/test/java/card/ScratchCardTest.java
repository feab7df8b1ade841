package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import feed.Feed;
import support.AppHarness;
import support.Person;

/** Scratch cards a story earns as it is viewed. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    /** Scratches the whole card, row by row, as a finger would. */
    static void scratch(View card) {
        float step = card.getHeight() / 20f;
        long time = SystemClock.uptimeMillis();
        for (float y = step / 2; y < card.getHeight(); y += step) {
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
        AppHarness.idle();
    }

    @Test
    public void aViewedStoryEarnsAScratchCardThatPaysItsCoinsOntoTheCard() {
        Card me = Card.signUp("Pooja Rai");
        String storyId = Feed.story(me.person, "Sunset at the lake today", 1).id;
        // Enough readers view it from their phones to earn one card; this one holds 20 coins (the server draws a card's prize; no endpoint picks it).
        JsonObject viewed = new JsonObject();
        viewed.add("story_info", JsonParser.parseString("[{\"secret_id\": \"" + storyId + "\"}]"));
        for (int i = 0; i < me.backend.cards.viewsPerScratchCard; i++) {
            Person.signUp("Reader " + i).post("/live/views", viewed.deepCopy());
        }
        List<Integer> prizes = me.backend.cards.scratchPrizes;
        me.backend.cards.scratchPrizes = Arrays.asList(20);
        try {
            FragmentActivity dashboard = (FragmentActivity) me.person.signInHere();
            View[] row = new View[1];
            Card.waitFor("my story", () -> (row[0] = AppHarness.row(dashboard.findViewById(R.id.open_secrets_recycler_view), "Sunset at the lake today")) != null);
            row[0].findViewById(R.id.ll_tv_secret_views).performClick();
            AppHarness.idle();

            // The story's views sheet offers the card; Pooja scratches it and closes it.
            Dialog sheet = Card.dialog();
            Card.waitFor("the scratch card", () -> AppHarness.row(sheet.getWindow().getDecorView(), "Scratch and win") != null);
            Card.clickInRow(sheet.getWindow().getDecorView(), "Scratch and win", R.id.rl_redeemable);
            Dialog scratchCard = Card.dialog();
            assertTrue(AppHarness.texts(scratchCard.getWindow().getDecorView()).contains("20"));
            scratch(scratchCard.findViewById(R.id.scratch_view));
            Card.waitFor("the coins", () -> me.backend.cards.balance(me.user) == 20);
            assertEquals("20", ((android.widget.TextView) sheet.findViewById(R.id.tv_total_earning)).getText().toString());
            scratchCard.findViewById(R.id.rl_close_views).performClick();
            sheet.findViewById(R.id.rl_close_views).performClick();

            // The card tab shows the coins.
            AppHarness.tapMenuItem(dashboard, R.id.menu_item_social_card);
            Card.waitForCard(dashboard);
            assertTrue(Card.card(dashboard).toString(), Card.card(dashboard).contains("20 coins"));
        } finally {
            me.backend.cards.scratchPrizes = prizes;
        }
    }

    @Test
    public void aCardClosedUnscratchedAfterAnotherWasScratchedPaysNothing() {
        Card me = Card.signUp("Meera Das");
        String storyId = Feed.story(me.person, "Rain over the hills", 1).id;
        // Twice the views that earn one card: two cards of 20 coins.
        JsonObject viewed = new JsonObject();
        viewed.add("story_info", JsonParser.parseString("[{\"secret_id\": \"" + storyId + "\"}]"));
        for (int i = 0; i < 2 * me.backend.cards.viewsPerScratchCard; i++) {
            Person.signUp("Viewer " + i).post("/live/views", viewed.deepCopy());
        }
        List<Integer> prizes = me.backend.cards.scratchPrizes;
        me.backend.cards.scratchPrizes = Arrays.asList(20);
        try {
            FragmentActivity dashboard = (FragmentActivity) me.person.signInHere();
            View[] row = new View[1];
            Card.waitFor("my story", () -> (row[0] = AppHarness.row(dashboard.findViewById(R.id.open_secrets_recycler_view), "Rain over the hills")) != null);
            row[0].findViewById(R.id.ll_tv_secret_views).performClick();
            AppHarness.idle();
            View sheet = Card.dialog().getWindow().getDecorView();

            // Meera scratches the first card, then opens the second and closes it unscratched.
            Card.clickInRow(sheet, "Scratch and win", R.id.rl_redeemable);
            scratch(Card.dialog().findViewById(R.id.scratch_view));
            Card.waitFor("the coins", () -> me.backend.cards.balance(me.user) == 20);
            Card.dialog().findViewById(R.id.rl_close_views).performClick();
            Card.clickInRow(sheet, "Scratch and win", R.id.rl_redeemable);
            Card.dialog().findViewById(R.id.rl_close_views).performClick();
            AppHarness.idle();

            assertTrue(AppHarness.texts(sheet).toString(), AppHarness.row(sheet, "Scratch and win") != null);
            assertEquals(20, me.backend.cards.balance(me.user));
        } finally {
            me.backend.cards.scratchPrizes = prizes;
        }
    }
}
