/*
 * Routes taps on the sign-in, sign-up and signed-in-user views to a ClickListener, and plays an
 * entry animation on the sign-in/sign-up container of the current activity.
 */
package app.auth.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

public class LoginClickHandler implements View.OnClickListener {

    public ClickListener listener;
    public Activity activity;
    public Animation animation;
    public View rootView;

    /**
     * The application's current activity must contain ll_sign_in_sign_up_container. Otherwise
     * rootView is null and startAnimation throws.
     */
    public void startEntryAnimation() {
        activity = SagoonApplication.getInstance().getCurrentActivity();
        // Only the bottom-entry animation is applied to the container.
        AnimationUtils.loadAnimation(activity, R.anim.enter_from_right1);
        AnimationUtils.loadAnimation(activity, R.anim.exit_to_left1);
        AnimationUtils.loadAnimation(activity, R.anim.enter_from_left1);
        AnimationUtils.loadAnimation(activity, R.anim.exit_to_right1);
        animation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom);
        rootView = activity.findViewById(R.id.ll_sign_in_sign_up_container);
        rootView.startAnimation(animation);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view id are ignored. With no listener set, every tap does nothing.
        switch (v.getId()) {
            case R.id.sigin_btn:
                if (listener != null) {
                    listener.onSignIn();
                }
                break;
            case R.id.sigup_btn:
                if (listener != null) {
                    listener.onSignUp();
                }
                break;
            case R.id.singed_in_user_view:
                if (listener != null) {
                    listener.onSignedInUser();
                }
                break;
        }
    }

    /**
     * Implemented by the screen that owns these buttons. Each method matches one tapped view.
     */
    public interface ClickListener {
        void onSignedInUser();

        void onSignIn();

        void onSignUp();
    }
}
