package cn.ixrifen.fmarsserver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

// Stores the registration ID of the push SDK's registration broadcast where MainActivity's bridge reads it
public class RegistrationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("regId", registrationId).apply();
    }
}
