/*
 * Reports connectivity on each broadcast received: PlayerUtils.isConnected decides whether the
 * listener gets onConnected or onDisconnected.
 */
package app.youtube.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.youtube.player.network.PlayerUtils;

public class NetworkReceiver extends BroadcastReceiver {

    public NetworkListener listener;

    public NetworkReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so every delivered broadcast rechecks and repeats a callback
        // even if nothing changed.
        boolean connected = PlayerUtils.isConnected(context);

        if (connected) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    public interface NetworkListener {

        void onConnected();

        void onDisconnected();
    }
}
