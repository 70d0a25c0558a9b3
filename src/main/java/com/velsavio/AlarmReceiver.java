package com.velsavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			StringDecoder2.decode("", "");
			StringDecoder2.decode("", "");
		    TriggerNotification(context, intent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
    private void TriggerNotification(Context context, Intent intent) {
    }
}
