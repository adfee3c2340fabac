/*
 * When broadcast, sets the notification stream back to AppMainService.pvol, if that is
 * non-negative and audio is available, then stops the alarm sound through AppMainService.
 */
package com.news.batteryalart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class SwipeNotification extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		Log.e("tmk", "SwipeNotification - stopping alarm sound");
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Restore volume to previous level
		if (audio != null && AppMainService.pvol >= 0) {
			// Flag 0 changes the volume without showing any volume UI.
			audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, AppMainService.pvol, 0);
		}
		// stop alarm sound
		AppMainService.stopAlarmSound();
	}
}
