/*
 * Shows onboarding slides in an auto-scrolling pager with a row of dot indicators and a Get
 * Started button that opens the next screen. Slide data comes from the arguments, the stored copy
 * or a network fetch. Each copy taken from the arguments or the network is saved to preferences.
 * restoreState chooses between showing and fetching. showSlider builds the pager and dots only
 * when there is at least one item, but wires the button whether or not any page was built.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.SplashItemResponseVO;

import app.onboarding.adapter.OnboardingPagerAdapter;
import app.ui.message.MessageInputFragment;
import androidx.core.content.ContextCompat;
import app.analytics.AnalyticsTracker;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.callback.ApiCallback;
import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

public class OnBoardingSliderFragment extends MessageInputFragment {
    public AutoScrollViewPager viewPager;
    public LinearLayout dotsContainer;
    /**
     * Null until it is set from the arguments, from preferences or by a successful fetch.
     * showSlider reads it to build the pages.
     */
    public SplashItemResponseVO splashItems;

    /**
     * One indicator per page, built in showSlider. The page listener marks the entry at the
     * selected position as active.
     */
    public ImageView[] dotViews;
    public int dotCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments win and are cached. Without arguments the cached items are used. Arguments
        // without "SPLASH_ITEMS" leave splashItems null, which makes restoreState fetch them.
        if (getArguments() != null) {
            if (getArguments().containsKey("SPLASH_ITEMS")) {
                splashItems = (SplashItemResponseVO) getArguments().getSerializable("SPLASH_ITEMS");
                SagoonApplication.getInstance().getPreferenceHelper().saveSplashItems(splashItems);
            }
        } else {
            splashItems = (SagoonApplication.getInstance().getPreferenceHelper().getSplashItems());
        }
        // splashItems must be set before restoreState (run later, from onActivityCreated), where the null
        // check chooses between showing and fetching.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_flipper;
    }

    @Override
    public void setupData() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.viewpager);
        dotsContainer = rootView.findViewById(R.id.SliderDots);
        if (splashItems != null) {
            showSlider();
        } else {
            fetchSplashItems();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_ctl_id) {
            // Logs the tap before opening the get-started screen.
            AnalyticsTracker.trackUserActionSimple("GetSarted", "GetSarted");
            ScreenNavigator.getInstance().openScreen(ScreenType.GET_STARTED_ACTIVITY);
        }
    }

    public final void fetchSplashItems() {
        // Results arrive asynchronously, so each callback checks isAdded before touching views.
        ApiClients.onboardingLiveRepositoryFactory().fetchSplashItems(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof SplashItemResponseVO) {
                    splashItems = (SplashItemResponseVO) o;
                    SagoonApplication.getInstance().getPreferenceHelper().saveSplashItems(splashItems);
                    if (isAdded()) {
                        showSlider();
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                // On failure splashItems keeps its previous value, here null, so showSlider builds
                // no pages and only wires the Get Started button.
                Toast.makeText(SagoonApplication.getInstance(), "Something went wrong", Toast.LENGTH_LONG).show();
                if (isAdded()) {
                    showSlider();
                }
            }
        });
    }

    public final void showSlider() {
        // Nothing is built for null items, a missing list (an error answer has none) or an empty
        // one. The dot loop and dotViews[0] need at least one page.
        if (splashItems != null && splashItems.getItems() != null && splashItems.getItems().size() > 0) {
            final OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(baseActivity, splashItems.getItems());
            viewPager.setAdapter(onboardingPagerAdapter);
            // dotCount comes from the adapter's count, and the page listener loops over the same
            // count.
            dotCount = onboardingPagerAdapter.getCount();
            dotViews = new ImageView[dotCount];
            for (int i = 0; i < dotCount; i++) {
                dotViews[i] = new ImageView(getContext());
                dotViews[i].setImageDrawable(ContextCompat.getDrawable(SagoonApplication.getInstance(), R.drawable.non_active_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The margins are 10 in raw pixels on each side, not density-independent units.
                params.setMargins(10, 0, 10, 0);
                dotsContainer.addView(dotViews[i], params);
            }

            // Page 0 starts active here because the listener only reacts to later selection
            // changes.
            dotViews[0].setImageDrawable(ContextCompat.getDrawable(SagoonApplication.getInstance(), R.drawable.active_dot));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Resets every dot and then marks the selected one. With 4 pages and position
                    // 2, the third dot is active.
                    for (int i = 0; i < dotCount; i++) {
                        dotViews[i].setImageDrawable(ContextCompat.getDrawable(SagoonApplication.getInstance(), R.drawable.non_active_dot));
                    }
                    dotViews[position].setImageDrawable(ContextCompat.getDrawable(SagoonApplication.getInstance(), R.drawable.active_dot));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Slows the scroll animation by a factor of 5. The auto-scroll interval, set on the startAutoScroll
            // call two lines below, is 3000 ms.
            viewPager.setScrollFactor(5.0);

            // Keeps up to three pages on each side of the current one attached.
            viewPager.setOffscreenPageLimit(3);
            viewPager.startAutoScroll(3000);
        }
        // Runs whether or not pages were built, so the button works even with no slides.
        Button button = rootView.findViewById(R.id.button_ctl_id);
        button.setText(getResources().getString(R.string.get_started));
        button.setOnClickListener(this);
    }
}
