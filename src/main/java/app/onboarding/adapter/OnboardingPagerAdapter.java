/*
 * Supplies ViewPager pages for onboarding items, each with a Lottie animation, a heading and body
 * text. An item whose name matches one of the built-in topic names, ignoring case, loads its
 * animation from a raw resource found by that name. Any other item loads its animation from the
 * item's image URL, cached under the item name. Pages are inflated on demand and removed on
 * destroy, and no pager state is saved.
 */
package app.onboarding.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.OnboardingItemVO;

import app.navigation.AppHelper;

import java.util.List;

public class OnboardingPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final LayoutInflater inflater;
    public final List<OnboardingItemVO> items;

    public final String[] knownTopicNames = {"moodtalk", "shopping", "socialsmartcard", "trendingvideo", "topics"};

    public OnboardingPagerAdapter(Context context, List<OnboardingItemVO> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the inflated view itself, so identity comparison is enough.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.flipper_onboarding_item, container, false);

        OnboardingItemVO itemVo = items.get(position);

        LottieAnimationView imageView = rootView.findViewById(R.id.topic_view_content);
        // For example, "TrendingVideo" matches a built-in name and loads the bundled animation,
        // while "travel" falls through to the URL.
        if (isKnownTopic(itemVo.getName())) {
            imageView.setAnimation(AppHelper.getRawResourceId(SagoonApplication.getInstance(), itemVo.getName()));
        } else {
            imageView.setAnimationFromUrl(itemVo.getImageJson(), itemVo.getName());
        }

        TextView titleText;
        titleText = rootView.findViewById(R.id.tv_topic_heading);
        titleText.setText(itemVo.getHeader());

        TextView descText;
        descText = rootView.findViewById(R.id.tv_topic_content);
        descText.setText(itemVo.getContent());

        // The returned view is also the key that isViewFromObject and destroyItem receive.
        container.addView(rootView, 0);

        return rootView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Case-insensitive linear scan; a null name returns false, because equalsIgnoreCase(null) is
     * false.
     */
    public final boolean isKnownTopic(String name) {
        for (int i = 0; i < knownTopicNames.length; i++) {
            if (knownTopicNames[i].equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, and restoreState below ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
