package app.camera.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvotor.R;

import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

/**
 * Shown over a contacts list when a topic is picked there: invites the user to write a story,
 * which opens the compose screen.
 */
public class SecretPostFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.secret_post_frg_view, container, false);
        view.findViewById(R.id.bt_write_story).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_write_story) {
            ScreenNavigator.getInstance().openScreen(ScreenType.COMPOSE_ACTIVITY);
        }
    }
}
