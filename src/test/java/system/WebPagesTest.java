package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.obvotor.R;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.onboarding.activity.AccessMyContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.AppHarness;
import support.Person;

/** The web pages the app opens (drawer pages, legal links). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static String openedFromDrawer(DashboardActivity dashboard, int item) {
        AppHarness.clearStarted();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        AppHarness.idle();
        Intent page = AppHarness.nextStarted();
        if (page == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    /** Taps the link (clickable span) that covers the phrase, somewhere in the view tree. */
    static boolean tapLink(View root, String phrase) {
        if (root instanceof TextView && ((TextView) root).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) root).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(phrase)) {
                    span.onClick(root);
                    AppHarness.idle();
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapLink(((ViewGroup) root).getChildAt(i), phrase)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theDrawerOpensTheAboutTermsAndNewsPages() {
        // The news address is the server's (its user info's NEWS_URL); one without a scheme gets one.
        AppHarness.backend().people.newsPage = "news.socialapp.example/today";
        try {
            DashboardActivity dashboard = (DashboardActivity) Person.signUp("Wes Web").signInHere();
            assertEquals("https://m.socialapp.example/about", openedFromDrawer(dashboard, R.id.id_about));
            assertEquals("https://m.socialapp.example/terms-of-use", openedFromDrawer(dashboard, R.id.id_terms_of_use));
            assertEquals("http://news.socialapp.example/today", openedFromDrawer(dashboard, R.id.id_news_feed));
        } finally {
            AppHarness.backend().people.newsPage = "/news";
        }
    }

    @Test
    public void theLearnMoreLinksOfTheContactsStepOpenPrivacyAndTerms() {
        // The empty chat strip of the dashboard asks for the contacts.
        AccessMyContactActivity step = AppHarness.openContactsFromChatStrip(Person.signUp("Cara Contacts").signInHere());
        assertTrue(tapLink(step.findViewById(R.id.tv_contact_sub_heading), ""));
        Dialog popup = ShadowDialog.getLatestDialog();
        AppHarness.clearStarted();
        assertTrue(tapLink(popup.getWindow().getDecorView(), step.getString(R.string.privacy_policy)));
        assertEquals("https://m.portal.example/privacy-policy", AppHarness.nextStarted().getDataString());
        assertTrue(tapLink(popup.getWindow().getDecorView(), step.getString(R.string.terms_of_use)));
        assertEquals("https://m.portal.example/terms-of-use", AppHarness.nextStarted().getDataString());
    }
}
