package card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.server.FeedApi;
import support.AppHarness;

/** J35: scratch cards a story earns as it is viewed. */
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

    /** The feed's row that shows the text, scrolling the feed to each row in turn (others' news come first). */
    static View storyRow(FragmentActivity dashboard, String text) {
        RecyclerView feed = dashboard.findViewById(R.id.open_secrets_recycler_view);
        int count = feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            feed.scrollToPosition(i);
            AppHarness.idle();
            View row = Card.rowWith(feed, text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aViewedStoryEarnsAScratchCardThatPaysItsCoins() {
        Card me = Card.signUp("Pooja Rai").follow(1).signInHere();
        FeedApi.Story story = me.backend.feed.post(me.user, "Sunset at the lake today", 1);
        // Five views earn one card; this one holds 20 coins.
        story.views = me.backend.cards.viewsPerScratchCard;
        List<Integer> prizes = me.backend.cards.scratchPrizes;
        me.backend.cards.scratchPrizes = Arrays.asList(20);
        try {
            FragmentActivity dashboard = Card.openDashboard();
            View[] row = new View[1];
            Card.waitFor("my story", () -> (row[0] = storyRow(dashboard, "Sunset at the lake today")) != null);
            row[0].findViewById(R.id.ll_tv_secret_views).performClick();
            AppHarness.idle();

            Dialog sheet = Card.dialog();
            Card.waitFor("the scratch card", () -> Card.rowWith(sheet.getWindow().getDecorView(), "Scratch and win") != null);
            Card.clickInRow(sheet.getWindow().getDecorView(), "Scratch and win", R.id.rl_redeemable);
            Dialog scratchCard = Card.dialog();
            assertTrue(AppHarness.texts(scratchCard.getWindow().getDecorView()).contains("20"));
            scratch(scratchCard.findViewById(R.id.scratch_view));

            Card.waitFor("the coins", () -> me.backend.cards.balance(me.user) == 20);
            assertEquals("20", ((android.widget.TextView) sheet.findViewById(R.id.tv_total_earning)).getText().toString());
        } finally {
            me.backend.cards.scratchPrizes = prizes;
        }
    }
}
