package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvotor.R;
import com.obvotor.contacts.activities.InvitePeopleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;

/** J25 / J26: inviting friends with one's referral code, and entering a friend's code. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndReferralTest {

    @Test
    public void invitePeopleShowsMyCodeHowManyJoinedAndSharesTheLink() {
        People me = People.signUp("Ivan Inviter");
        me.info.setReferCoin("50");
        me.info.setRefer_use(true);
        me.info.setREFER_URL("https://linkora.example/invite");
        me.signInHere();
        People.signUp("Jill Joiner", me.user.referCode);

        // The drawer's "refer a friend" entry of the dashboard the app opens on.
        AppHarness.tapMenuItem(AppHarness.startApp(), R.id.id_refer_a_friend);
        Activity invite = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(invite instanceof InvitePeopleActivity);
        assertEquals(me.user.referCode, ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        TextView count = invite.findViewById(R.id.tv_count_message_id);
        AppHarness.waitFor("the referred count", () -> "1 friend joined with your code".equals(count.getText().toString()));

        // Share: the chooser gets the invite link (the refer page with the app's referral link).
        AppHarness.click(invite, R.id.bt_connect);
        Intent chooser = AppHarness.nextStarted();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://linkora.example/invite?extra="));
    }

    @Test
    public void referralCodeRulesRefuseEmptyUnknownOwnAndSecondCodes() {
        People friend = People.signUp("Gita Giver");
        People me = People.signUp("Hari Here");

        assertEquals("Please enter a referral code", me.post("/action/ENTERREFERRALCODE/enterReferralCode", code("  ")).get("errors").getAsString());
        assertEquals("This referral code is not valid", me.post("/action/ENTERREFERRALCODE/enterReferralCode", code("NOPE1")).get("errors").getAsString());
        assertEquals("You cannot use your own referral code", me.post("/action/ENTERREFERRALCODE/enterReferralCode", code(me.user.referCode)).get("errors").getAsString());

        JsonObject used = me.post("/action/ENTERREFERRALCODE/enterReferralCode", code(friend.user.referCode));
        assertEquals(1, used.get("status").getAsInt());
        JsonObject again = me.post("/action/ENTERREFERRALCODE/enterReferralCode", code(friend.user.referCode));
        assertEquals(0, again.get("status").getAsInt());
        assertTrue(again.get("already_used").getAsBoolean());
        assertSame(friend.user, AppHarness.backend().people.referrerOf(me.user));
    }

    private static JsonObject code(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("referral_code", code);
        body.addProperty("referred_id", code);
        return body;
    }
}
