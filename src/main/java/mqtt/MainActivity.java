/*
 * Entry screen that creates the messaging service and database singletons, then places the chat
 * strip fragment in its container.
 */
package mqtt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obvotor.R;

import mqtt.chatserver.MQTTService;

import app.util.StatusBarUtil;
import app.chat.fragment.ChatStripFragment;
import app.storage3.DatabaseHelper;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorDefault(getResources().getColor(R.color.newThemColor), this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        // Called first so that both singletons exist before the fragment that uses them is
        // created.
        MQTTService.getInstance();
        DatabaseHelper.getInstance(this);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // replacing it again would create a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, ChatStripFragment.newInstance());
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }
}
