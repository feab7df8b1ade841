package people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.contacts.activities.InvitePeopleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppHarness;
import support.Person;

/** Inviting friends with one's referral code. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndReferralTest {

    @Test
    public void invitePeopleShowsMyCodeHowManyJoinedAndSharesTheLink() {
        Person me = Person.signUp("Ivan Inviter");
        Person.signUp("Jill Joiner", me.user.referCode);

        // The drawer's "Refer a friend" entry of the dashboard the sign-in opens.
        AppHarness.tapMenuItem(me.signInHere(), R.id.id_refer_a_friend);
        Activity invite = AppHarness.follow(AppHarness.nextStarted());
        assertTrue(invite instanceof InvitePeopleActivity);
        assertEquals(me.user.referCode, ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        TextView count = invite.findViewById(R.id.tv_count_message_id);
        AppHarness.waitFor("the referred count", () -> "1 friend joined with your code".equals(count.getText().toString()));

        // Share: the chooser gets the invite link (the server's refer page with the app's referral link).
        AppHarness.click(invite, R.id.bt_connect);
        Intent chooser = AppHarness.nextStarted();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(AppHarness.backend().url() + "/refer?extra="));
    }
}
