/*
 * Watches the battery percentage that AppMainService publishes and raises an alarm when it reaches
 * one of ten armed thresholds. onStartCommand posts a message to a background HandlerThread, and
 * ServiceHandler waits 5 s, loads the localized labels and starts a 2-second CountDownTimer whose
 * onFinish starts the next one, so polling repeats while any slot is on. On each tick, a changed
 * level rebuilds the slot summary through CreateNot. A level equal to an armed slot's threshold
 * disarms that slot, saves it to the "BAShare" preferences, sets the notification stream volume
 * and posts alarm notification id 2: directly on Oreo and later, through createNotification
 * before. All state is static and shared with AppMainService, whose per-slot on, cis, alarme, vol
 * and sound fields drive every branch, and stop tells onDestroy whether to start the service
 * again.
 */
package com.news.batteryalart;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Although it extends IntentService, its onCreate and onStartCommand do not call the IntentService
 * versions, so the work is done by the HandlerThread and ServiceHandler set up in onCreate rather
 * than by onHandleIntent.
 */
public class AlarmMainService extends IntentService {
	static int vol;
	static int on;
	/**
	 * The polling CountDownTimer now running. It is static so that a later start message or
	 * onDestroy can cancel it before another is made.
	 */
	static CountDownTimer timer;
	/**
	 * Looper of the HandlerThread made in onCreate. Being static, each new instance overwrites it,
	 * and onDestroy quits the current one.
	 */
	private static Looper mServiceLooper;
	/**
	 * Receives the start messages; the polling timer is created from its handleMessage, on the
	 * background thread rather than the main one.
	 */
	private static ServiceHandler mServiceHandler;
	/**
	 * level is the battery percentage read from AppMainService.battery on the latest tick, and
	 * level2 the one from the tick before. Both start at 0, and CreateNot treats a level of 0 or
	 * below as not yet read.
	 */
	static int level; static int level2;
	/**
	 * 0 while polling should go on; 1 once every slot was found off or the loop has ended.
	 * onDestroy starts the service again only when it is 0.
	 */
	static int stop;
	static int battery;
	static String sharedprefst;
	static int timerint;
	/**
	 * Alarm, Battery, Cancel and Now hold localized labels loaded in handleMessage. They stay null
	 * until the first start message has been handled after its 5 s wait.
	 */
	static String Alarm;
	static String Battery;
	static String Cancel;
	static String Now;
	static int batnumid;
	/**
	 * Maximum index of the notification stream, read in onCreate; each slot's volume percent is
	 * scaled against it in onTick.
	 */
	static int maxvol;
	static int sv2;
	/** The overlay that createNotification shows over the lock screen, null while none shows. */
	static View overlay;
	public AlarmMainService() {
		super("AlarmMainService");
	}

	/**
	 * Recounts the slots that are both on and flagged in cis, and builds a summary line from their
	 * thresholds. It cancels notification 1 and calls AppMainService.ClearIsOn before counting,
	 * and sets AppMainService.cnot to 1 when at least one slot was counted. Called when the level
	 * changes, after each alarm and when polling ends.
	 */
	public void CreateNot() {
		if (level > 0) {

			// With every slot off there is nothing to summarize, so only the cancel and ClearIsOn
			// run, and cnot is left as it was.
			if (AppMainService.on1 == 0
					&& AppMainService.on2 == 0
					&& AppMainService.on3 == 0
					&& AppMainService.on4 == 0
					&& AppMainService.on5 == 0
					&& AppMainService.on6 == 0
					&& AppMainService.on7 == 0
					&& AppMainService.on8 == 0
					&& AppMainService.on9 == 0
					&& AppMainService.on10 == 0) {
				NotificationManager nManager = (NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancelling before the rebuild means no earlier summary stays on screen while the
				// new one is prepared.
				nManager.cancel(1);
				AppMainService.ClearIsOn();
			} else {
				NotificationManager nManager = (NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				nManager.cancel(1);
				AppMainService.ClearIsOn();
				int nots = 0;
				// NOT LINES
				String NotLine = Alarm;
				if (AppMainService.on1 == 1
						&& AppMainService.cis1 == 1) {
					nots = nots + 1;
					// == compares references: NotLine is the Alarm object itself until the first
					// append makes a new string. So this branch runs only for the first counted
					// slot, and every later slot takes the separator branch.
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme1)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme1) + "%";
					}
				}
				if (AppMainService.on2 == 1
						&& AppMainService.cis2 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme2)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme2) + "%";
					}
				}
				if (AppMainService.on3 == 1
						&& AppMainService.cis3 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme3)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme3) + "%";
					}

				}
				if (AppMainService.on4 == 1
						&& AppMainService.cis4 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme4)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme4) + "%";
					}
				}
				if (AppMainService.on5 == 1
						&& AppMainService.cis5 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme5)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme5) + "%";
					}
				}
				if (AppMainService.on6 == 1
						&& AppMainService.cis6 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme6)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme6) + "%";
					}

				}
				if (AppMainService.on7 == 1
						&& AppMainService.cis7 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme7)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme7) + "%";
					}

				}
				if (AppMainService.on8 == 1
						&& AppMainService.cis8 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme8)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme8) + "%";
					}

				}
				if (AppMainService.on9 == 1
						&& AppMainService.cis9 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme9)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine
								+ "|"
								+ String.valueOf(AppMainService.alarme9) + "%";
					}

				}
				if (AppMainService.on10 == 1
						&& AppMainService.cis10 == 1) {
					nots = nots + 1;
					if (NotLine == Alarm) {
						NotLine = NotLine + String.valueOf(AppMainService.alarme10)
								+ "%";
					} else if (NotLine != Alarm) {
						NotLine = NotLine + "|"
								+ String.valueOf(AppMainService.alarme10) + "%";
					}

				}
				// nots ends between 0 and 10 and equals what GetNots returns for the same on and
				// cis values.
				if (nots > 0) {
					AppMainService.cnot = 1;
				}
			}

		} else {
			// Retry after 3 seconds while the battery level is not yet known
			CountDownTimer gtimer = new CountDownTimer(3000, 3000) {

				public void onTick(long millisUntilFinished) {
				}

				// Each retry re-enters CreateNot, which schedules another retry if level is still
				// not positive. Retries therefore go on every 3 s until a polling tick stores a
				// positive reading.
				public void onFinish() {
					CreateNot();
				}

			}.start();

		}
	}

	/**
	 * f supplies the notification flags. notid selects the form: 1 is the persistent list with one
	 * cancel action per counted slot, and 2 is the sounding alarm. slot picks the alarm whose sound
	 * is used and only matters when notid is 2. Any other notid leaves the notification null, so
	 * nothing is posted.
	 */
	public void createNotification(Context context, String tit, String cont,
								   int smicon, int f, int notid, int slot) {
		// The ten CancelNote broadcasts differ only in their oncancel extra, which PendingIntent
		// matching ignores, so each gets its own request code, 0 to 9. FLAG_CANCEL_CURRENT drops
		// any earlier PendingIntent with the same code before the new one is made.
		Intent inten = new Intent(AlarmMainService.this, CancelNote.class);
		inten.putExtra("oncancel", 1);
		PendingIntent pInten = PendingIntent.getBroadcast(AlarmMainService.this, 0, inten, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten2 = new Intent(AlarmMainService.this, CancelNote.class);
		inten2.putExtra("oncancel", 2);
		PendingIntent pInten2 = PendingIntent.getBroadcast(AlarmMainService.this, 1, inten2, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten3 = new Intent(AlarmMainService.this, CancelNote.class);
		inten3.putExtra("oncancel", 3);
		PendingIntent pInten3 = PendingIntent.getBroadcast(AlarmMainService.this, 2,inten3, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten4 = new Intent(AlarmMainService.this, CancelNote.class);
		inten4.putExtra("oncancel", 4);
		PendingIntent pInten4 = PendingIntent.getBroadcast(AlarmMainService.this, 3,inten4, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten5 = new Intent(AlarmMainService.this, CancelNote.class);
		inten5.putExtra("oncancel", 5);
		PendingIntent pInten5 = PendingIntent.getBroadcast(AlarmMainService.this, 4,inten5, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten6 = new Intent(AlarmMainService.this, CancelNote.class);
		inten6.putExtra("oncancel", 6);
		PendingIntent pInten6 = PendingIntent.getBroadcast(AlarmMainService.this, 5,inten6, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten7 = new Intent(AlarmMainService.this, CancelNote.class);
		inten7.putExtra("oncancel", 7);
		PendingIntent pInten7 = PendingIntent.getBroadcast(AlarmMainService.this, 6,inten7, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten8 = new Intent(AlarmMainService.this, CancelNote.class);
		inten8.putExtra("oncancel", 8);
		PendingIntent pInten8 = PendingIntent.getBroadcast(AlarmMainService.this, 7, inten8,PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten9 = new Intent(AlarmMainService.this, CancelNote.class);
		inten9.putExtra("oncancel", 9);
		PendingIntent pInten9 = PendingIntent.getBroadcast(AlarmMainService.this, 8, inten9,PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent inten10 = new Intent(AlarmMainService.this, CancelNote.class);
		inten10.putExtra("oncancel", 10);
		PendingIntent pInten10 = PendingIntent.getBroadcast(AlarmMainService.this, 9,inten10, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		Intent notIntent = new Intent(this, SwipeNotification.class);

		// Request code 10 is also used by the delete intent posted in onTick. With FLAG_IMMUTABLE
		// alone, an existing matching PendingIntent is returned unchanged. SwipeNotification
		// receives this broadcast when the alarm is swiped away.
		PendingIntent swipeIntent = PendingIntent.getBroadcast(this, 10,notIntent, PendingIntent.FLAG_IMMUTABLE);
		// Stays null in three cases: when notid is neither 1 nor 2; when notid is 1 and the count
		// is outside 1 to 10; and when the platform is older than Jelly Bean. The posting block at
		// the end is skipped then.
		Notification not = null;
		if (notid == 1) {

			// A count of 0 or above 10 matches no branch, so nothing is built or posted.
			int activeCount = GetNots();
			// Notification.Builder.build and addAction need Jelly Bean; below it, nothing is built
			// for notid 1.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				// Buttons are added by position: the k-th Cancel action carries oncancel k
				// whichever slots were counted. With slots 4 and 7 counted, the two buttons send 1
				// and 2. A tap on the body sends the same broadcast as the first button.
				if (activeCount == 1) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)
							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten);
					not = notbuilder.build();
					// This flag does not last: the block after the branches assigns not.flags anew
					// from f.
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 2) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)

							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;



				} else if (activeCount == 3) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)

							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;



				} else if (activeCount == 4) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)

							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 5) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)

							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4)
							.addAction(R.drawable.cancel, Cancel, pInten5);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 6) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)

							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4)
							.addAction(R.drawable.cancel, Cancel, pInten5)
							.addAction(R.drawable.cancel, Cancel, pInten6);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 7) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)

							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4)
							.addAction(R.drawable.cancel, Cancel, pInten5)
							.addAction(R.drawable.cancel, Cancel, pInten6)
							.addAction(R.drawable.cancel, Cancel, pInten7);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 8) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)
							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4)
							.addAction(R.drawable.cancel, Cancel, pInten5)
							.addAction(R.drawable.cancel, Cancel, pInten6)
							.addAction(R.drawable.cancel, Cancel, pInten7)
							.addAction(R.drawable.cancel, Cancel, pInten8);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 9) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)
							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4)
							.addAction(R.drawable.cancel, Cancel, pInten5)
							.addAction(R.drawable.cancel, Cancel, pInten6)
							.addAction(R.drawable.cancel, Cancel, pInten7)
							.addAction(R.drawable.cancel, Cancel, pInten8)
							.addAction(R.drawable.cancel, Cancel, pInten9);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				} else if (activeCount == 10) {
					Notification.Builder notbuilder = new Notification.Builder(
							AlarmMainService.this).setContentTitle(tit)
							.setContentText(cont).setSmallIcon(smicon)
							.setContentIntent(pInten)
							.addAction(R.drawable.cancel, Cancel, pInten)
							.addAction(R.drawable.cancel, Cancel, pInten2)
							.addAction(R.drawable.cancel, Cancel, pInten3)
							.addAction(R.drawable.cancel, Cancel, pInten4)
							.addAction(R.drawable.cancel, Cancel, pInten5)
							.addAction(R.drawable.cancel, Cancel, pInten6)
							.addAction(R.drawable.cancel, Cancel, pInten7)
							.addAction(R.drawable.cancel, Cancel, pInten8)
							.addAction(R.drawable.cancel, Cancel, pInten9)
							.addAction(R.drawable.cancel, Cancel, pInten10);
					not = notbuilder.build();
					not.flags |= Notification.FLAG_NO_CLEAR;


				}

			}

		}
		else if (notid == 2){
			// The sound comes from the setting of the slot passed in slot. A slot outside 1 to 10
			// leaves sounduri null, and the alarm is posted with no sound.
			Notification.Builder notbuilder = null;
			 Uri sounduri = null;
			// Every slot's setting maps the same way. 0 uses the URI string the user chose in the
			// slot's ysound field. 1 to 6 pick a bundled raw resource through an android.resource
			// URI built from the package name and resource id. For slot 3 with sound3 equal to 4,
			// the honk resource is used.
			if (slot == 1) {
				if (AppMainService.sound1 == 0) {
					 sounduri = Uri.parse(AppMainService.ysound1);
				} else if (AppMainService.sound1 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound1 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound1 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound1 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound1 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound1 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					// Any other setting, such as 7 or a negative value, falls back to musicbox, so
					// sounduri is set whenever slot is 1 to 10.
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 2) {
				if (AppMainService.sound2 == 0) {
					sounduri = Uri.parse(AppMainService.ysound2);
				} else if (AppMainService.sound2 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound2 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound2 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound2 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound2 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound2 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 3) {
				if (AppMainService.sound3 == 0) {
					sounduri = Uri.parse(AppMainService.ysound3);
				} else if (AppMainService.sound3 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound3 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound3 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound3 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound3 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound3 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 4) {
				if (AppMainService.sound4 == 0) {
					sounduri = Uri.parse(AppMainService.ysound4);
				} else if (AppMainService.sound4 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound4 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound4 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound4 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound4 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound4 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 5) {
				if (AppMainService.sound5 == 0) {
					sounduri = Uri.parse(AppMainService.ysound5);
				} else if (AppMainService.sound5 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound5 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound5 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound5 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound5 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound5 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 6) {
				if (AppMainService.sound6 == 0) {
					sounduri = Uri.parse(AppMainService.ysound6);
				} else if (AppMainService.sound6 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound6 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound6 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound6 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound6 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound6 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 7) {

				if (AppMainService.sound7 == 0) {
					sounduri = Uri.parse(AppMainService.ysound7);
				} else if (AppMainService.sound7 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound7 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound7 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound7 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound7 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound7 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 8) {
				if (AppMainService.sound8 == 0) {
					sounduri = Uri.parse(AppMainService.ysound8);
				} else if (AppMainService.sound8 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound8 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound8 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound8 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound8 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound8 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 9) {
				if (AppMainService.sound9 == 0) {
					sounduri = Uri.parse(AppMainService.ysound9);
				} else if (AppMainService.sound9 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound9 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound9 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound9 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound9 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound9 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}else if (slot == 10) {
				if (AppMainService.sound10 == 0) {
					sounduri = Uri.parse(AppMainService.ysound10);
				} else if (AppMainService.sound10 == 1) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound10 == 2) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound10 == 3) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound10 == 4) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound10 == 5) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound10 == 6) {
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.digital);
				}else{
					sounduri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.musicbox);

				}
			}



			// Unlike the list form, the alarm has no content intent and no actions. Its delete
			// intent tells SwipeNotification when it is swiped away, and its sound plays through
			// setSound.
			notbuilder = new Notification.Builder(AlarmMainService.this)
					.setContentTitle(tit)
					.setContentText(cont)
					.setSmallIcon(smicon)

					.setDeleteIntent(swipeIntent)
					.setSound(sounduri);

			not = notbuilder.build();

			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so the alarm is
			// seen on a sleeping device. The lock is tagged with the Alarm string and released by
			// itself after 10 s.
			PowerManager.WakeLock wl = pm.newWakeLock(
							PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					Alarm);
			wl.acquire(10 * 1000);

		}

		if (not != null) {
			// Assigns rather than adds, so the flags set by the list builders are replaced: the
			// result is exactly f plus FLAG_INSISTENT. Insistent makes the sound repeat until the
			// notification is cancelled or the shade is opened. The onTick callers pass
			// FLAG_AUTO_CANCEL, so a tap also removes the alarm.
			not.flags = f | Notification.FLAG_INSISTENT;
			NotificationManager myNotificationManager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			// notid doubles as the notification id, so a later alarm replaces an earlier id 2, and
			// a list rebuild replaces id 1.
			myNotificationManager.notify(notid, not);
			// Only notification 1 becomes the foreground notification. The alarm, id 2, stays one
			// that a swipe removes, which also ends its insistent sound.
			if (notid == 1) {
				startForeground(1, not);
			}
			Log.e("test", ":win");
			// The overlay is added after any posted notification, list or alarm alike. The context
			// argument is used only for the inflater that makes it from the welcome layout.
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view;

			view = layoutInflater.inflate(R.layout.welcome, null);

			// Wrap-content size at 0, 0 as a system overlay. The flags ask the window to show over
			// the lock screen, dismiss the keyguard and turn the screen on.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams

					(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
							0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
							WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, PixelFormat.RGBA_8888);



			// One overlay at a time: the previous alarm's is removed first, the last one in
			// onDestroy.
			if (overlay != null) {
				windowManager.removeView(overlay);
			}
			overlay = view;
			// The new view is stored in overlay before addView, so the next alarm or onDestroy can
			// remove it.
			windowManager.addView(view, layoutParams);
			Log.e("test", ":win2");
		}
	}

	/**
	 * The alarm notification's full-screen intent: AcitvityFinish over the lock screen, showing
	 * text.
	 */
	PendingIntent FinishIntent(String text) {
		Intent finish = new Intent(this, AcitvityFinish.class);
		finish.putExtra("text", text);
		// NEW_TASK is needed because the activity is started from a service context, not from an
		// activity.
		finish.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// All alarms share request code 11, and FLAG_UPDATE_CURRENT keeps one PendingIntent whose
		// text extra is replaced. The activity therefore shows the latest level, such as Now
		// followed by "15%".
		return PendingIntent.getActivity(this, 11, finish, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Counts slots whose on and cis flags are both 1, giving 0 to 10. createNotification uses the
	 * count to decide how many Cancel buttons the list gets.
	 */
	public int GetNots() {
		int nots = 0;

		if (AppMainService.on1 == 1
				&& AppMainService.cis1 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on2 == 1
				&& AppMainService.cis2 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on3 == 1
				&& AppMainService.cis3 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on4 == 1
				&& AppMainService.cis4 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on5 == 1
				&& AppMainService.cis5 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on6 == 1
				&& AppMainService.cis6 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on7 == 1
				&& AppMainService.cis7 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on8 == 1
				&& AppMainService.cis8 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on9 == 1
				&& AppMainService.cis9 == 1) {
			nots = nots + 1;

		}
		if (AppMainService.on10 == 1
				&& AppMainService.cis10 == 1) {
			nots = nots + 1;

		}
		return nots;
	}

	/**
	 * Runs on the HandlerThread from onCreate, so the wait in handleMessage does not block the
	 * main thread.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			// Each start message first waits 5 s, measured on the wall clock. The loop resumes
			// waiting after an early return until the deadline has passed.
			long endTime = System.currentTimeMillis() + 5 * 1000;

			while (System.currentTimeMillis() < endTime) {
				// wait needs the handler's monitor, so it runs inside synchronized (this). An
				// exception such as an interrupt ends only one wait, and the loop carries on.
				synchronized (this) {
					try {
						// At least 1 ms: wait(0) would wait until notified, which nothing does.
						wait(Math.max(1, endTime - System.currentTimeMillis()));
					} catch (Exception e) {
					}
				}
			}
			// Several starts can arrive. Cancelling the static timer before Timer makes a new one
			// keeps a single polling loop.
			if (timer != null) {
				timer.cancel();
			}
			// Reset to 0 so that, after a new start, onDestroy restarts the service again even if
			// an earlier loop had set stop to 1.
			stop = 0;
			// The labels get a trailing space so they can prefix a number directly: Now + "15%"
			// reads as the label, a space and 15%. Cancel stays bare because it is a button title.
			Alarm = getResources().getString(R.string.Alarm);
			Alarm = Alarm + " ";
			Battery = getResources().getString(R.string.Battery);
			Battery = Battery + " ";
			Cancel = getResources().getString(R.string.Cancel);
			Now = getResources().getString(R.string.Now);
			Now = Now + " ";

			Timer();
		}

		/**
		 * Starts one 2-second cycle. onTick reads the level and fires at most one alarm, and
		 * onFinish decides whether to start the next cycle. A new cycle is made only when the
		 * previous one reaches its end.
		 */
		public void Timer() {
			// Length and interval are both 2000 ms, and the timer is assigned to the static field
			// so that cancel reaches the newest cycle.
			timer = new CountDownTimer(2000, 2000) {

				public void onTick(long millisUntilFinished) {


					// level2 keeps the previous reading so the change test below can tell a new
					// level from a repeated one. On the first tick level2 is 0, so any positive
					// reading counts as a change.
					level2 = level;
					level = AppMainService.battery;
					// With every slot off there is nothing to watch. stop = 1 keeps onDestroy from
					// restarting the service, and stopSelf ends it.
					if (AppMainService.on1 == 0 && AppMainService.on2 == 0 && AppMainService.on3 == 0 && AppMainService.on4 == 0 && AppMainService.on5 == 0 && AppMainService.on6 == 0 && AppMainService.on7 == 0 && AppMainService.on8 == 0 && AppMainService.on9 == 0 && AppMainService.on10 == 0
					) {

						AlarmMainService.stop = 1;
						stopSelf();


					} else {


						// The summary is rebuilt only when the level has changed and is positive,
						// not on every tick.
						if (level2 != level) {

							if (level > 0) {

								CreateNot();
								level2 = level;
							}

						}

						// get the NotificationManager

						Log.e("APM", "NOTFICATION");
						// The channel is created on each tick, before the alarm may post to it. On
						// Oreo and later, posting to a channel that does not exist shows nothing,
						// and creating an existing id again does not make a second channel.
						NotificationManager notificationManager = (NotificationManager) getSystemService(
								NOTIFICATION_SERVICE);

						// on Oreo and later a NotificationChannel is required
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							// The name and description appear in the system settings for this
							// channel. IMPORTANCE_HIGH lets its notifications show as heads-up.
							CharSequence name = "Jordan";
							String description = "this is notific";
							int importance = NotificationManager.IMPORTANCE_HIGH;
							NotificationChannel mChannel = new NotificationChannel(
									"my_channel_01", name, importance);
							mChannel.setDescription(description);
							// publish
							notificationManager.createNotificationChannel(mChannel);
						}

						// An else-if chain, so at most one slot fires per tick, the
						// lowest-numbered match first, and the level must equal the threshold
						// exactly. If alarme1 and alarme3 are both 20 and on, at level 20 slot 1
						// fires on one tick and slot 3 on a later one, because on1 is 0 by then.
						if (level == AppMainService.alarme1
								&& AppMainService.on1 == 1) {
							// Turning the slot off first makes the alarm one-shot: a later tick at
							// the same level no longer matches. on1 is then saved together with
							// amn1, the level at which it fired.
							AppMainService.on1 = 0;
							AppMainService.amn1 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on1", AppMainService.on1);
							editor.putInt("amn1", AppMainService.amn1);
							editor.commit();
							// CreateNot runs after the slot is turned off, so the summary leaves
							// out the slot that just fired.
							CreateNot();
							// The vol field is a percent of the stream maximum, truncated. With
							// maxvol 7 and vol1 50, volf is 0.5 and Vol is (int) 3.5, which is 3.
							// vol1 100 gives 7, and 0 gives 0.
							float volpres = AppMainService.vol1;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							// The volume before the change is read before setStreamVolume runs. It
							// goes to AppMainService.pvol and to "pvol" in the same preferences,
							// with the editor committed a second time for it.
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							// Flag 0 sets the volume without showing the system volume UI.
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							// From Oreo on, the alarm is posted directly as id 2 on
							// "my_channel_01" with AcitvityFinish as its full-screen intent,
							// AppMainService plays the slot's sound, and createNotification is
							// not used. Before Oreo,
							// createNotification handles the sound, wake lock and overlay, with
							// the alarm number in slot.
							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								// setAutoCancel removes the alarm on tap, and the full-screen
								// intent opens AcitvityFinish with the same text. The delete
								// intent uses request code 10 and SwipeNotification, as
								// createNotification's does.
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();
								// Id 2 is shared by all slots, so a second alarm replaces the
								// first if it is still showing.
								notificationManager.notify(2, notification);
								// This notification sets no sound of its own. AppMainService plays
								// slot 1's sound setting, with its user URI and vibration setting.
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound1, AppMainService.ysound1, AppMainService.vib1);
							} else {
								// Before Oreo, 1 is passed as slot so createNotification picks
								// sound1. notid 2 selects the alarm form, and FLAG_AUTO_CANCEL is
								// combined there with FLAG_INSISTENT.
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 1);

							}

						} else if (level == AppMainService.alarme2
								&& AppMainService.on2 == 1) {
							// Slots 2 to 10 repeat slot 1's sequence with their own on, amn, vol,
							// sound, ysound and vib fields and preference keys. Before Oreo, each
							// passes its own number as slot.
							AppMainService.on2 = 0;
							AppMainService.amn2 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
									"BAShare", MODE_PRIVATE).edit();
							editor.putInt("on2", AppMainService.on2);
							editor.putInt("amn2", AppMainService.amn2);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol2;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();
								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound2, AppMainService.ysound2, AppMainService.vib2);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 2);

							}


						} else if (level == AppMainService.alarme3
								&& AppMainService.on3 == 1) {
							AppMainService.on3 = 0;
							AppMainService.amn3 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on3", AppMainService.on3);
							editor.putInt("amn3", AppMainService.amn3);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol3;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();
								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound3, AppMainService.ysound3, AppMainService.vib3);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 3);

							}

						} else if (level == AppMainService.alarme4
								&& AppMainService.on4 == 1) {
							AppMainService.on4 = 0;
							AppMainService.amn4 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on4", AppMainService.on4);
							editor.putInt("amn4", AppMainService.amn4);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol4;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();
								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound4, AppMainService.ysound4, AppMainService.vib4);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 4);

							}

						} else if (level == AppMainService.alarme5
								&& AppMainService.on5 == 1) {
							AppMainService.on5 = 0;
							AppMainService.amn5 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on5", AppMainService.on5);
							editor.putInt("amn5", AppMainService.amn5);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol5;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();
								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound5, AppMainService.ysound5, AppMainService.vib5);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 5);

							}

						} else if (level == AppMainService.alarme6
								&& AppMainService.on6 == 1) {
							AppMainService.on6 = 0;
							AppMainService.amn6 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on6", AppMainService.on6);
							editor.putInt("amn6", AppMainService.amn6);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol6;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();
								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound6, AppMainService.ysound6, AppMainService.vib6);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 6);

							}

						} else if (level == AppMainService.alarme7
								&& AppMainService.on7 == 1) {
							AppMainService.on7 = 0;
							AppMainService.amn7 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on7", AppMainService.on7);
							editor.putInt("amn7", AppMainService.amn7);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol7;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();

								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound7, AppMainService.ysound7, AppMainService.vib7);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 7);

							}

						} else if (level == AppMainService.alarme8
								&& AppMainService.on8 == 1) {
							AppMainService.on8 = 0;
							AppMainService.amn8 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on8", AppMainService.on8);
							editor.putInt("amn8", AppMainService.amn8);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol8;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();

								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound8, AppMainService.ysound8, AppMainService.vib8);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 8);

							}

						} else if (level == AppMainService.alarme9
								&& AppMainService.on9 == 1) {
							AppMainService.on9 = 0;
							AppMainService.amn9 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on9", AppMainService.on9);
							editor.putInt("amn9", AppMainService.amn9);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol9;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();

								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound9, AppMainService.ysound9, AppMainService.vib9);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 9);

							}

						} else if (level == AppMainService.alarme10
								&& AppMainService.on10 == 1) {
							AppMainService.on10 = 0;
							AppMainService.amn10 = level;
							SharedPreferences.Editor editor = getSharedPreferences(
											"BAShare", MODE_PRIVATE)
									.edit();
							editor.putInt("on10", AppMainService.on10);
							editor.putInt("amn10", AppMainService.amn10);
							editor.commit();
							CreateNot();
							float volpres = AppMainService.vol10;
							float volf = volpres / 100;
							int Vol = (int) (maxvol * volf);
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							AppMainService.pvol = am
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
							editor.putInt("pvol", AppMainService.pvol);
							editor.commit();
							if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != Vol) {
								am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Vol,
										0);
							}

							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								Log.e("APM", "NOTFICATION2");
								Notification notification = new Notification.Builder(
										getApplicationContext(),
										"my_channel_01")
										.setContentTitle("Battery Alarm")
										.setContentText(Now + String.valueOf(level) + "%")
										.setNumber(2)
										.setSmallIcon(R.drawable.redalarm)
										.setAutoCancel(true)
										.setFullScreenIntent(FinishIntent(Now + String.valueOf(level) + "%"), true)
										.setDeleteIntent(PendingIntent.getBroadcast(AlarmMainService.this, 10, new Intent(AlarmMainService.this, SwipeNotification.class), PendingIntent.FLAG_IMMUTABLE))
										.build();

								notificationManager.notify(2, notification);
								AppMainService.startAlarmSound(getApplicationContext(), AppMainService.sound10, AppMainService.ysound10, AppMainService.vib10);
							} else {
								createNotification(getApplicationContext(),
										"Battery Alarm", Now + String.valueOf(level)
												+ "%", R.drawable.redalarm,
										Notification.FLAG_AUTO_CANCEL, 2, 10);

							}
						}
						GetTimeForTimer();

					}

				}

				// Runs when the 2 s cycle ends. The next cycle starts only if this service is
				// listed as running and some slot is still on. Otherwise the summary is rebuilt
				// once more and stop becomes 1, so polling ends and a later onDestroy does not
				// start the service again.
				public void onFinish() {

					boolean running = false;
					ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					// A match needs the class name to contain the package and the short component
					// name to contain AlarmMainService; running stays false if no entry matches.
					for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
						if (service.service.getClassName().contains("com.news.batteryalart")
								&& service.service.flattenToShortString().contains("AlarmMainService"))
								{

							running = true;
						}
					}
					// The test is the reverse of the all-off check in onTick: any slot with a
					// nonzero on flag keeps polling going.
					if (running && (AppMainService.on1 != 0|| AppMainService.on2 != 0|| AppMainService.on3 != 0|| AppMainService.on4 != 0|| AppMainService.on5 != 0|| AppMainService.on6 != 0|| AppMainService.on7 != 0|| AppMainService.on8 != 0|| AppMainService.on9 != 0|| AppMainService.on10 != 0)) {
						// Timer assigns a fresh CountDownTimer to the static field, so onDestroy
						// or a new start message cancels this newest cycle.
						Timer();
					}else {

						// Rebuilding here brings the summary in line with the final on flags
						// before polling stops.
						CreateNot();
						stop = 1;
					}
				}

			}.start();
		}
	}

	/**
	 * Sets up the worker thread and handler before any onStartCommand can post to them, and reads
	 * maxvol once for later volume scaling.
	 */
	@Override
	public void onCreate() {
		// Start up the thread running the service. Note that we create a
		// separate thread because the service normally runs in the process's
		// main thread, which we don't want to block. We also make it
		// background priority so CPU-intensive work will not disrupt our UI.
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		// Get the HandlerThread's Looper and use it for our Handler
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
		AudioManager am = (AudioManager) (getSystemService(Context.AUDIO_SERVICE));
		// Read once per instance; onTick scales each slot's vol percent against it when an alarm
		// fires.
		maxvol = am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

		// On Oreo and later the service moves to the foreground at once, on "alarm_channel", a
		// channel separate from the alarm's "my_channel_01". Background services there can be
		// stopped by the system.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationChannel channel = new NotificationChannel("alarm_channel", "Battery Alarm", NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription("Battery alarm notifications");
			notificationManager.createNotificationChannel(channel);

			Notification notification = new NotificationCompat.Builder(this, "alarm_channel")
					.setContentTitle("Battery Alarm")
					.setContentText("Alarm is active...")
					.setSmallIcon(R.drawable.redalarm)
					.build();

			// Id 3 is apart from the list's 1 and the alarm's 2, so posting those does not replace
			// this status notification.
			startForeground(3, notification);
		}



	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("AMS2", "Started");
		// arg1 carries the start id, which handleMessage does not read. Every start, including a
		// sticky recreation, leads to the 5 s wait and a fresh polling loop.
		Message msg = mServiceHandler.obtainMessage();
		msg.arg1 = startId;
		mServiceHandler.sendMessage(msg);
		timerint = 1000; //1 second
		// START_STICKY asks the system to recreate the service after killing it. The intent is not
		// read, so a recreation with a null intent runs the same way.
		return START_STICKY;
	}

	public void GetTimeForTimer() {
	}

	/**
	 * Not reached, because onStartCommand above replaces the IntentService version that would hand
	 * intents to this method.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

	}

	/**
	 * True when a running service has exactly this class's full name; the test in onFinish matches
	 * by substrings instead.
	 */
	public boolean check() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.news.batteryalart.AlarmMainService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * True as soon as any running process name contains the package string
	 * "com.news.batteryalart", and false when none does.
	 */
	public boolean isForeground(String myPackage) {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningTaskInfo = manager.getRunningAppProcesses();

		for (RunningAppProcessInfo processInfo : runningTaskInfo) {
			if (processInfo.processName.contains("com.news.batteryalart")) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Returns 1 when a running service of the package has a short component name containing
	 * MainActivity2, and 0 otherwise.
	 */
	public int CheckActivity() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (service.service.getClassName().contains("com.news.batteryalart")
					&& service.service.flattenToShortString().contains("MainActivity2")) {
				return 1;
			}
		}
		return 0;
	}
	/**
	 * Cancels the polling cycle and removes the overlay before quitting the looper, then starts
	 * the service again unless stop is 1.
	 */
	@Override
	public void onDestroy() {
		Log.e("AMS2", "Destroy");
		// timer is static, so this also stops a cycle that an earlier instance started.
		if (timer != null) {
			timer.cancel();
		}
		// Clearing overlay after removing it keeps a restarted instance from trying to remove a
		// view that is already gone.
		if (overlay != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
			overlay = null;
		}
		// This instance's handler thread ends; a restarted service makes its own in onCreate.
		mServiceLooper.quit();
		// stop is 0 unless every slot was found off or the loop ended. A service destroyed while
		// alarms are still armed is therefore started again, and the new instance waits 5 s and
		// polls anew.
		if (stop==0){
			startService(new Intent(getApplicationContext(), AlarmMainService.class));
		}
	}
	/**
	 * Binding is not offered; returning null means the service is only used through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
