/*
 * Receives the result of a share chooser and, when the extra share_external equals 12 and the
 * chosen component has a non-empty package name, posts a ShareExternalEvent on the default
 * EventBus for its subscribers.
 */
package com.obvotor.secrets.OpenSecrets;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obvotor.model.compose.ShareExternalEvent;

import org.greenrobot.eventbus.EventBus;

public class MyShareBraodCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int recdFlag = intent.getExtras().getInt("share_external");
        ComponentName componentInfo = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        String packageName = componentInfo.getPackageName();
        if(packageName != null && !packageName.isEmpty() && recdFlag == 12) {

            EventBus.getDefault().post(new ShareExternalEvent());
        }

    }
}
