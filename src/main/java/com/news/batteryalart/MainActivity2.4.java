package com.news.batteryalart;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Alarm screen that builds notifications from AppMainService's per-slot static settings, numbered
 * 1 to 10. It keeps AppMainService's pause flag in step with its own foreground state.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {

	// ===== NOTIFICATION HELPERS =====

	public void CreateNot() {
		// Sets the same cnot value that onDestroy sets.
		AppMainService.cnot = 1;
	}

	/**
	 * notifczso selects the kind of notification. 1 builds one with a cancel action per counted
	 * alarm, 2 builds one that plays the sound configured for slot sound, and any other value
	 * posts nothing. icon must be a drawable resource ID.
	 */
	public void createNotification(Context context, String msg, String msgText, int icon, int flags, int notifczso, int sound) {
		Log.e("tmk", "YES CREATENOTIFCATION");
		Intent notificationIntentCancel1 = new Intent(this, CancelNote.class);
		notificationIntentCancel1.putExtra("oncancel", 1);
		// Each cancel intent gets its own request code, 0 to 9. The intents differ only in the
		// "oncancel" extra, and extras do not make PendingIntents distinct, so with one shared
		// request code all ten would resolve to the same PendingIntent. FLAG_CANCEL_CURRENT drops
		// any earlier one with that code so the fresh extra is delivered. FLAG_IMMUTABLE supplies
		// the explicit mutability that newer Android versions require.
		PendingIntent intentCancel1 = PendingIntent.getActivity(this, 0, notificationIntentCancel1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel2 = new Intent(this, CancelNote.class);
		notificationIntentCancel2.putExtra("oncancel", 2);
		PendingIntent intentCancel2 = PendingIntent.getActivity(this, 1, notificationIntentCancel2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel3 = new Intent(this, CancelNote.class);
		notificationIntentCancel3.putExtra("oncancel", 3);
		PendingIntent intentCancel3 = PendingIntent.getActivity(this, 2, notificationIntentCancel3, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel4 = new Intent(this, CancelNote.class);
		notificationIntentCancel4.putExtra("oncancel", 4);
		PendingIntent intentCancel4 = PendingIntent.getActivity(this, 3, notificationIntentCancel4, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel5 = new Intent(this, CancelNote.class);
		notificationIntentCancel5.putExtra("oncancel", 5);
		PendingIntent intentCancel5 = PendingIntent.getActivity(this, 4, notificationIntentCancel5, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel6 = new Intent(this, CancelNote.class);
		notificationIntentCancel6.putExtra("oncancel", 6);
		PendingIntent intentCancel6 = PendingIntent.getActivity(this, 5, notificationIntentCancel6, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel7 = new Intent(this, CancelNote.class);
		notificationIntentCancel7.putExtra("oncancel", 7);
		PendingIntent intentCancel7 = PendingIntent.getActivity(this, 6, notificationIntentCancel7, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel8 = new Intent(this, CancelNote.class);
		notificationIntentCancel8.putExtra("oncancel", 8);
		PendingIntent intentCancel8 = PendingIntent.getActivity(this, 7, notificationIntentCancel8, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel9 = new Intent(this, CancelNote.class);
		notificationIntentCancel9.putExtra("oncancel", 9);
		PendingIntent intentCancel9 = PendingIntent.getActivity(this, 8, notificationIntentCancel9, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel10 = new Intent(this, CancelNote.class);
		notificationIntentCancel10.putExtra("oncancel", 10);
		PendingIntent intentCancel10 = PendingIntent.getActivity(this, 9, notificationIntentCancel10, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


		// Stays null when no branch below builds a notification, and null means nothing is posted.
		Notification noti = null;

		if (notifczso == 1) {

			// One cancel action per active alarm with notifications enabled
			int activeCount = GetNots();

			// The count decides only how many actions are added. The k-th action always carries
			// oncancel=k, whichever alarm slots are actually enabled. With a count of 0 no branch
			// runs, noti stays null and nothing is posted. The system displays at most three
			// actions on a notification, so actions beyond the third are not shown.
			if (activeCount == 1) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 2) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 3) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 4) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 5) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 6) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 7) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 8) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7)
						.addAction(R.drawable.cancel, Cancel, intentCancel8);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 9) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7)
						.addAction(R.drawable.cancel, Cancel, intentCancel8)
						.addAction(R.drawable.cancel, Cancel, intentCancel9);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 10) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7)
						.addAction(R.drawable.cancel, Cancel, intentCancel8)
						.addAction(R.drawable.cancel, Cancel, intentCancel9)
						.addAction(R.drawable.cancel, Cancel, intentCancel10);
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			}
		} else if (notifczso == 2) {

			Uri alarmSound = null;
			// sound selects which alarm slot's setting to use, 1 to 10. Any other value leaves
			// alarmSound null, and the notification is built without a sound. Within a slot,
			// setting 0 means the stored ysound string, 1 to 6 pick a bundled tone, and any other
			// setting falls back to musicbox.
			if (sound == 1) {
				if (AppMainService.sound1 == 0) {
					// Uri.parse throws on a null string, so ysound1 must hold a value whenever
					// sound1 is 0. The same holds for each slot below.
					alarmSound = Uri.parse(AppMainService.ysound1);
				} else if (AppMainService.sound1 == 1) {

					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound1 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound1 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound1 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound1 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound1 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 2) {
				if (AppMainService.sound2 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound2);
				} else if (AppMainService.sound2 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound2 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound2 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound2 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound2 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound2 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 3) {
				if (AppMainService.sound3 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound3);
				} else if (AppMainService.sound3 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound3 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound3 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound3 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound3 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound3 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 4) {
				if (AppMainService.sound4 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound4);
				} else if (AppMainService.sound4 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound4 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound4 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound4 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound4 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound4 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 5) {
				if (AppMainService.sound5 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound5);
				} else if (AppMainService.sound5 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound5 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound5 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound5 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound5 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound5 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 6) {
				if (AppMainService.sound6 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound6);
				} else if (AppMainService.sound6 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound6 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound6 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound6 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound6 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound6 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 7) {
				if (AppMainService.sound7 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound7);
				} else if (AppMainService.sound7 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound7 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound7 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound7 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound7 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound7 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 8) {
				if (AppMainService.sound8 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound8);
				} else if (AppMainService.sound8 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound8 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound8 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound8 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound8 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound8 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 9) {
				if (AppMainService.sound9 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound9);
				} else if (AppMainService.sound9 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound9 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound9 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound9 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound9 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound9 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (sound == 10) {
				if (AppMainService.sound10 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound10);
				} else if (AppMainService.sound10 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound10 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound10 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound10 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound10 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound10 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			}

			Notification.Builder builder = new Notification.Builder(this)
					.setContentTitle(msg)
					.setContentText(msgText)
					.setSmallIcon(icon)
					.setContentIntent(intentCancel1)
					.setSound(alarmSound);
			noti = builder.build();

		}
		if (noti != null) {

			// This assignment replaces every flag set on the notification, including the
			// FLAG_NO_CLEAR added in the action branches. Whether the notification can be swiped
			// away therefore depends only on what the caller passes in flags.
			noti.flags = flags;

			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

			// The notification ID is the type, so type 1 and type 2 notifications exist side by
			// side, and a new post of the same type replaces the earlier one. onDestroy relies on
			// ID 1 to remove the cancel-action notification.
			notificationManager.notify(notifczso, noti);

			Log.e("tmk", "herenotify");

		}

	}

	/**
	 * Counts the alarm slots where both onN and cisN are 1. The result is always 0 to 10, which
	 * matches the branches in createNotification.
	 */
	public int GetNots() {
		int count = 0;

		if (AppMainService.on1 == 1 && AppMainService.cis1 == 1) {

			count = count + 1;

		}
		if (AppMainService.on2 == 1 && AppMainService.cis2 == 1) {

			count = count + 1;

		}
		if (AppMainService.on3 == 1 && AppMainService.cis3 == 1) {

			count = count + 1;

		}
		if (AppMainService.on4 == 1 && AppMainService.cis4 == 1) {

			count = count + 1;

		}
		if (AppMainService.on5 == 1 && AppMainService.cis5 == 1) {

			count = count + 1;

		}
		if (AppMainService.on6 == 1 && AppMainService.cis6 == 1) {

			count = count + 1;

		}
		if (AppMainService.on7 == 1 && AppMainService.cis7 == 1) {

			count = count + 1;

		}
		if (AppMainService.on8 == 1 && AppMainService.cis8 == 1) {

			count = count + 1;

		}
		if (AppMainService.on9 == 1 && AppMainService.cis9 == 1) {

			count = count + 1;

		}
		if (AppMainService.on10 == 1 && AppMainService.cis10 == 1) {

			count = count + 1;

		}


		return count;

	}

	/**
	 * Created through OnTimer in onResume, then cancelled and cleared in onPause.
	 */
	CountDownTimer ontimer;

	/**
	 * Title used for every cancel action. It is static, so all instances share it.
	 */
	static String Cancel;

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		// The ID 1 notification is removed only when all ten onN values are 0. While any alarm is
		// on, it outlives the activity.
		if (AppMainService.on1 == 0 && AppMainService.on2 == 0 && AppMainService.on3 == 0 && AppMainService.on4 == 0 && AppMainService.on5 == 0 && AppMainService.on6 == 0 && AppMainService.on7 == 0 && AppMainService.on8 == 0 && AppMainService.on9 == 0 && AppMainService.on10 == 0)

			((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(1);

		// These service flags are reset on every destroy, whatever the alarm state.
		AppMainService.cnot = 1;
		AppMainService.ma2 = 0;
		AppMainService.running = 0;
		super.onDestroy();
	}

	static boolean waitingForFullScreenPermission = false;

	static int pause = 0;

	@Override
	protected void onPause() {
		super.onPause();


		// The activity's static flag and the service's flag are kept equal, and both are set to 1
		// while the screen is not in the foreground.
		pause = 1;
		AppMainService.pause = 1;
		// Assumes the timer exists, which holds because onResume runs before every onPause and
		// creates one when the field is null. Clearing the field here is what makes the next
		// resume start a fresh timer.
		ontimer.cancel();

		ontimer = null;

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Check if we were waiting for permission
		if (waitingForFullScreenPermission) {
			// The flag is static and is cleared before the check, so the permission result is
			// handled once, on the first resume after the request.
			waitingForFullScreenPermission = false;

			if (hasFullScreenIntentPermission()) {
				Log.e("MA2", "Full screen intent permission GRANTED");
				ensureServiceRunning();
			} else {
				Log.e("MA2", "Full screen intent permission DENIED");
				Toast.makeText(this, "Full screen permission denied - alarms won't show on lock screen", Toast.LENGTH_LONG).show();
				turnOffAllSwitches();
			}
		}

		// Both pause flags are cleared before Load and the timer start, undoing what onPause set.
		pause = 0;
		AppMainService.pause = 0;
		Load();

		// Creates a timer only when none exists, so a resume never starts a second one alongside
		// the first.
		if (ontimer == null) {
			OnTimer();
		}

		// Perform automatic health check
		performHealthCheck();

		// Check for silent mode
		checkSilentMode();

	}

	/**
	 * Check if device is on silent/vibrate mode and warn user
	 */
	private void checkSilentMode() {
		try {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();

			// Check if any alarms are enabled
			boolean hasActiveAlarms = (AppMainService.on1 == 1 || AppMainService.on2 == 1 ||
					AppMainService.on3 == 1 || AppMainService.on4 == 1 ||
					AppMainService.on5 == 1 || AppMainService.on6 == 1 ||
					AppMainService.on7 == 1 || AppMainService.on8 == 1 ||
					AppMainService.on9 == 1 || AppMainService.on10 == 1 ||
					AppMainService.am1 == 1 || AppMainService.am2 == 1 ||
					AppMainService.am3 == 1 || AppMainService.am4 == 1 ||
					AppMainService.am5 == 1 || AppMainService.am6 == 1 ||
					AppMainService.am7 == 1 || AppMainService.am8 == 1 ||
					AppMainService.am9 == 1 || AppMainService.am10 == 1);

			// The warning appears on every resume while the ringer is silent or vibrate and any
			// onN or amN flag is 1. Nothing records that it was already shown.
			if (hasActiveAlarms && (ringerMode == AudioManager.RINGER_MODE_SILENT ||
					ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {

				// Show warning dialog
				new AlertDialog.Builder(this)
						.setTitle("Silent Mode Warning")
						.setMessage("Your device is on silent/vibrate mode. Please turn on sound to hear battery alarms.")
						.setPositiveButton("OK", null)
						.show();
			}
		} catch (Exception e) {
			// Any failure here, including a null audio service, is only logged, so the rest of
			// resume is unaffected.
			Log.e("MA2", "checkSilentMode error: " + e.getMessage());
		}
	}

}
