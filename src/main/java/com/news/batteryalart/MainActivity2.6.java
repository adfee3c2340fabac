package com.news.batteryalart;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * This activity hosts the per-alarm sound chooser popup. Its fields are static, so their state is
 * shared by every instance and outlives a single popup.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener

{
    /**
     * itemid is the position of the chosen sound: 0 for custom and 1 to 6 for the built-in boxes
     * cb2 to cb7.
     */
    static int itemid = 0;
    /**
     * vol is a percentage from 0 to 100 of maxvol for the alarm being edited.
     */
    static int vol;
    static int progressb;
    static int start;
    static MediaPlayer mp;
    static int psound = 0;
    static int maxvol;
    static String esound;
    /**
     * playing is 0 with no preview, otherwise the number of the play button whose sound is
     * running.
     */
    static int playing = 0;
    static int fanfare;
    static int happy;
    static int honk;
    static int peep;
    static int digital;
    static int musicbox;
    static int cis;
    static String pendingPlaySound; // To store sound URI for later playback


    //Show the sound chooser popup for the given alarm
    public void Sound(final int lsid){

        // lsid selects alarm 1 to 10. Any other value gives sid 0, vol 100, percent 0 and
        // vibration 0. The custom box is then checked, and the per-alarm writes in the listeners
        // match no branch.
        final Dialog popup = new Dialog(this);
        //Remove default title bar
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Assign popup the layout file
        popup.setContentView(R.layout.choosesound);
        //Show Popup (non-blocking)
        popup.show();

        //Set the font
        Typeface typeFace= Typeface.createFromAsset(getAssets(),"fonts/DolceVita.ttf");

        // The volume is restored only when playing is above 0, because pvol is captured only when
        // a preview starts. The dismiss listener is attached before mp is created below, which is
        // why mp is checked for null. playing is reset to 0 so the next popup starts with no
        // preview marked.
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restore the previous music volume if a preview was playing
                if(playing>0){
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
                playing = 0;
                if(mp != null) {
                    mp.stop();
                }
            }
        });

        final int sid;
        vol = 100;
        // mp is created here only so that it is non-null when the play handlers and schoose call
        // mp.stop() on their first click. It is not started.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
        int percent=0;
        // Each branch copies the alarm's sound index, volume, cis and alarme value from the
        // in-memory fields of AppMainService, not from preferences.
        if(lsid == 1) {
            sid = AppMainService.sound1;
            vol = AppMainService.vol1;
            cis = AppMainService.cis1;
            percent = AppMainService.alarme1;
        }
        else if(lsid == 2) {
            sid = AppMainService.sound2;
            vol = AppMainService.vol2;
            cis = AppMainService.cis2;
            percent = AppMainService.alarme2;
        }
        else if(lsid == 3) {
            sid = AppMainService.sound3;
            vol = AppMainService.vol3;
            cis = AppMainService.cis3;
            percent = AppMainService.alarme3;
        }
        else if(lsid == 4) {
            sid = AppMainService.sound4;
            vol = AppMainService.vol4;
            cis = AppMainService.cis4;
            percent = AppMainService.alarme4;
        }
        else if(lsid == 5) {
            sid = AppMainService.sound5;
            vol = AppMainService.vol5;
            cis = AppMainService.cis5;
            percent = AppMainService.alarme5;
        }
        else if(lsid == 6) {
            sid = AppMainService.sound6;
            vol = AppMainService.vol6;
            cis = AppMainService.cis6;
            percent = AppMainService.alarme6;
        }
        else if(lsid == 7) {
            sid = AppMainService.sound7;
            vol = AppMainService.vol7;
            cis = AppMainService.cis7;
            percent = AppMainService.alarme7;
        }
        else if(lsid == 8) {
            sid = AppMainService.sound8;
            vol = AppMainService.vol8;
            cis = AppMainService.cis8;
            percent = AppMainService.alarme8;
        }
        else if(lsid == 9) {
            sid = AppMainService.sound9;
            vol = AppMainService.vol9;
            cis = AppMainService.cis9;
            percent = AppMainService.alarme9;
        }
        else if(lsid == 10) {
            sid = AppMainService.sound10;
            vol = AppMainService.vol10;
            cis = AppMainService.cis10;
            percent = AppMainService.alarme10;
        }
        else
            sid = 0;
        // Get saved vibration state
        android.content.SharedPreferences prefs = this.getSharedPreferences("BAShare", 0);
        // Vibration is read from the "vibN" preference rather than AppMainService. A missing key
        // counts as 0, and only the value 1 checks the box.
        int savedVibration = 0;
        if (lsid == 1) {
            savedVibration = prefs.getInt("vib1", 0);
        } else if (lsid == 2) {
            savedVibration = prefs.getInt("vib2", 0);
        } else if (lsid == 3) {
            savedVibration = prefs.getInt("vib3", 0);
        } else if (lsid == 4) {
            savedVibration = prefs.getInt("vib4", 0);
        } else if (lsid == 5) {
            savedVibration = prefs.getInt("vib5", 0);
        } else if (lsid == 6) {
            savedVibration = prefs.getInt("vib6", 0);
        } else if (lsid == 7) {
            savedVibration = prefs.getInt("vib7", 0);
        } else if (lsid == 8) {
            savedVibration = prefs.getInt("vib8", 0);
        } else if (lsid == 9) {
            savedVibration = prefs.getInt("vib9", 0);
        } else if (lsid == 10) {
            savedVibration = prefs.getInt("vib10", 0);
        }

         final CheckBox cb1 = popup.findViewById(R.id.choose1);
        cb1.setChecked(false);

        final CheckBox cb2 = popup.findViewById(R.id.choose2);
        cb2.setChecked(false);

        final CheckBox cb3 = popup.findViewById(R.id.choose3);
        cb3.setChecked(false);

        final CheckBox cb4 = popup.findViewById(R.id.choose4);
        cb4.setChecked(false);

        final CheckBox cb5 = popup.findViewById(R.id.choose5);
        cb5.setChecked(false);

        final CheckBox cb6 = popup.findViewById(R.id.choose6);
        cb6.setChecked(false);

        final CheckBox cb7 = popup.findViewById(R.id.choose7);
        cb7.setChecked(false);


        cb1.setTypeface(typeFace);
        cb2.setTypeface(typeFace);
        cb3.setTypeface(typeFace);
        cb4.setTypeface(typeFace);
        cb5.setTypeface(typeFace);
        cb6.setTypeface(typeFace);
        cb7.setTypeface(typeFace);
        TextView title=popup.findViewById(R.id.title);
        TextView percent1=popup.findViewById(R.id.percent);
        title.setTypeface(typeFace);
        percent1.setTypeface(typeFace);
        // The title shows the alarm number and percent1 shows that alarm's alarme value. percent1
        // shows 0 when lsid is outside 1 to 10.
        title.setText("Alarm #"+lsid);
        percent1.setText(""+percent);

        final ImageView playimage1 = popup.findViewById(R.id.play1);
        final ImageView playimage2 = popup.findViewById(R.id.play2);
        final ImageView playimage3 = popup.findViewById(R.id.play3);
        final ImageView playimage4 = popup.findViewById(R.id.play4);
        final ImageView playimage5 = popup.findViewById(R.id.play5);
        final ImageView playimage6 = popup.findViewById(R.id.play6);
        final ImageView playimage7 = popup.findViewById(R.id.play7);
        final ImageView schoose = popup.findViewById(R.id.schoose);

    // The icon reflects whether the stored volume is above 0.
    final ImageView volimage=popup.findViewById(R.id.volimage);
        if(vol>0)
            volimage.setImageDrawable(getResources().getDrawable(R.drawable.vol));
        else
            volimage.setImageDrawable(getResources().getDrawable(R.drawable.novol));

        // The slider starts at the alarm's stored vol, and the label beside it shows the same
        // number.
        final SeekBar sb=popup.findViewById(R.id.sb1);
        sb.setProgress(vol);
        final TextView sbt=popup.findViewById(R.id.sbt);
        sbt.setTypeface(typeFace);
        sbt.setText(""+vol);

        // progressb is 1 while the no-volume icon is showing. This way the icon swaps back to vol
        // once, when the slider leaves 0, not on every move.
        progressb=0;
        if(vol==0)
            progressb=1;
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress==0) {
                    progressb = 1;
                    volimage.setImageDrawable(getResources().getDrawable(R.drawable.novol));
                }
                else if(progressb==1){
                    volimage.setImageDrawable(getResources().getDrawable(R.drawable.vol));
                    progressb = 0;
                }
                // The static vol follows the slider live. It is written to AppMainService and
                // preferences only when the thumb is released.
                vol=progress;
                TextView BatteryNumber=(TextView)findViewById(R.id.BatNum);
                sbt.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the branch that matches lsid runs. It stores vol in AppMainService.volN and
                // under "volN" with a synchronous commit.
                SharedPreferences sp = getSharedPreferences("BAShare", 0);
                SharedPreferences.Editor sb = sp.edit();
                if(lsid==1) {
                    AppMainService.vol1 = vol;
                    sb.putInt("vol1", vol);
                    sb.commit();
                }
                if(lsid==2) {
                    AppMainService.vol2 = vol;
                    sb.putInt("vol2", vol);
                    sb.commit();
                }
                if(lsid==3) {
                    AppMainService.vol3 = vol;
                    sb.putInt("vol3", vol);
                    sb.commit();
                }
                if(lsid==4) {
                    AppMainService.vol4 = vol;
                    sb.putInt("vol4", vol);
                    sb.commit();
                }
                if(lsid==5) {
                    AppMainService.vol5 = vol;
                    sb.putInt("vol5", vol);
                    sb.commit();
                }
                if(lsid==6) {
                    AppMainService.vol6 = vol;
                    sb.putInt("vol6", vol);
                    sb.commit();
                }
                if(lsid==7) {
                    AppMainService.vol7 = vol;
                    sb.putInt("vol7", vol);
                    sb.commit();
                }
                if(lsid==8) {
                    AppMainService.vol8 = vol;
                    sb.putInt("vol8", vol);
                    sb.commit();
                }
                if(lsid==9) {
                    AppMainService.vol9 = vol;
                    sb.putInt("vol9", vol);
                    sb.commit();
                }
                if(lsid==10) {
                    AppMainService.vol10 = vol;
                    sb.putInt("vol10", vol);
                    sb.commit();
                }
                // While a preview plays, releasing the slider re-reads pvol and applies the new
                // percentage to the music stream, so the preview follows the slider. With no
                // preview running, the stream is left alone.
                if(playing>0){
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    // The same scaling as the play handlers applies, for example maxvol 15 with
                    // vol 60 gives stream level 9.
                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);
                }
            }
        });

        // Vibration checkbox functionality
        final CheckBox vibrateCheck = popup.findViewById(R.id.vibrateCheck);
        // The listener is only wired when the layout holds vibrateCheck. The saved state is
        // applied before the listener is attached, so restoring it does not write anything. Each
        // change stores 1 or 0 in AppMainService.vibN and in "vibN", saved asynchronously with
        // apply.
        if (vibrateCheck != null) {
            vibrateCheck.setChecked(savedVibration == 1);
            vibrateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    android.content.SharedPreferences prefs2 = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor editor = prefs2.edit();
                    if (lsid == 1) {
                        AppMainService.vib1 = b ? 1 : 0;
                        editor.putInt("vib1", b ? 1 : 0);
                    } else if (lsid == 2) {
                        AppMainService.vib2 = b ? 1 : 0;
                        editor.putInt("vib2", b ? 1 : 0);
                    } else if (lsid == 3) {
                        AppMainService.vib3 = b ? 1 : 0;
                        editor.putInt("vib3", b ? 1 : 0);
                    } else if (lsid == 4) {
                        AppMainService.vib4 = b ? 1 : 0;
                        editor.putInt("vib4", b ? 1 : 0);
                    } else if (lsid == 5) {
                        AppMainService.vib5 = b ? 1 : 0;
                        editor.putInt("vib5", b ? 1 : 0);
                    } else if (lsid == 6) {
                        AppMainService.vib6 = b ? 1 : 0;
                        editor.putInt("vib6", b ? 1 : 0);
                    } else if (lsid == 7) {
                        AppMainService.vib7 = b ? 1 : 0;
                        editor.putInt("vib7", b ? 1 : 0);
                    } else if (lsid == 8) {
                        AppMainService.vib8 = b ? 1 : 0;
                        editor.putInt("vib8", b ? 1 : 0);
                    } else if (lsid == 9) {
                        AppMainService.vib9 = b ? 1 : 0;
                        editor.putInt("vib9", b ? 1 : 0);
                    } else if (lsid == 10) {
                        AppMainService.vib10 = b ? 1 : 0;
                        editor.putInt("vib10", b ? 1 : 0);
                    }
                    editor.apply();
                }
            });
        }

        // The initial checkbox is set here, before any checked-change listener is attached below.
        // Opening the popup therefore never calls SelectSound or runs the custom-sound checks.
        // Moving these lines under the listeners would trigger both. sid 0 checks cb1, sid 1
        // checks cb2, and so on up to sid 6 for cb7. This matches the itemid each listener
        // assigns.
        if(sid == 0)
            cb1.setChecked(true);
        if(sid == 1)
            cb2.setChecked(true);
        if(sid == 2)
            cb3.setChecked(true);
        if(sid == 3)
            cb4.setChecked(true);
        if(sid == 4)
            cb5.setChecked(true);
        if(sid == 5)
            cb6.setChecked(true);
        if(sid == 6)
            cb7.setChecked(true);

        // Each sound checkbox sets itemid to its position before SelectSound is called: cb2 sets 1
        // and so on up to cb7, which sets 6. Clearing the other boxes re-enters their listeners
        // with isChecked false, which they ignore, so the loop ends after one level.
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 1;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 2;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 3;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 4;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 5;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 6;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                }
            }
        });
      // cb1 is the custom sound. It needs a yfile for the alarm, taken first from
      // AppMainService.ysoundN and then from the "ysoundN" preference. A value found in
      // preferences is cached back into AppMainService.
      cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    String yfile="";
                    if (lsid == 1){
                        psound = AppMainService.sound1;
                        int audio1 = R.id.audio1;
                        esound = "sound1";
                        yfile = AppMainService.ysound1;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound1", null);
                            if (yfile != null) {
                                AppMainService.ysound1 = yfile;
                            }
                        }
                    }
                    if (lsid == 2){
                        psound = AppMainService.sound2;
                        int audio2 = R.id.audio2;
                        esound = "sound2";
                        yfile = AppMainService.ysound2;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound2", null);
                            if (yfile != null) {
                                AppMainService.ysound2 = yfile;
                            }
                        }
                    }
                    if (lsid == 3){
                        psound = AppMainService.sound3;
                        int audio3 = R.id.audio3;
                        esound = "sound3";
                        yfile = AppMainService.ysound3;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound3", null);
                            if (yfile != null) {
                                AppMainService.ysound3 = yfile;
                            }
                        }
                    }
                    if (lsid == 4){
                        psound = AppMainService.sound4;
                        int audio4 = R.id.audio4;
                        esound = "sound4";
                        yfile = AppMainService.ysound4;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound4", null);
                            if (yfile != null) {
                                AppMainService.ysound4 = yfile;
                            }
                        }
                    }
                    if (lsid == 5){
                        psound = AppMainService.sound5;
                        int audio5 = R.id.audio5;
                        esound = "sound5";
                        yfile = AppMainService.ysound5;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound5", null);
                            if (yfile != null) {
                                AppMainService.ysound5 = yfile;
                            }
                        }
                    }
                    if (lsid == 6){
                        psound = AppMainService.sound6;
                        int audio6 = R.id.audio6;
                        esound = "sound6";
                        yfile = AppMainService.ysound6;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound6", null);
                            if (yfile != null) {
                                AppMainService.ysound6 = yfile;
                            }
                        }
                    }
                    if (lsid == 7){
                        psound = AppMainService.sound7;
                        int audio7 = R.id.audio7;
                        esound = "sound7";
                        yfile = AppMainService.ysound7;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound7", null);
                            if (yfile != null) {
                                AppMainService.ysound7 = yfile;
                            }
                        }
                    }
                    if (lsid == 8){
                        psound = AppMainService.sound8;
                        int audio8 = R.id.audio8;
                        esound = "sound8";
                        yfile = AppMainService.ysound8;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound8", null);
                            if (yfile != null) {
                                AppMainService.ysound8 = yfile;
                            }
                        }
                    }
                    if (lsid == 9){
                        psound = AppMainService.sound9;
                        int audio9 = R.id.audio9;
                        esound = "sound9";
                        yfile = AppMainService.ysound9;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound9", null);
                            if (yfile != null) {
                                AppMainService.ysound9 = yfile;
                            }
                        }
                    }
                    if (lsid == 10){
                        psound = AppMainService.sound10;
                        int audio10 = R.id.audio10;
                        esound = "sound10";
                        yfile = AppMainService.ysound10;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound10", null);
                            if (yfile != null) {
                                AppMainService.ysound10 = yfile;
                            }
                        }
                    }

                    // With no yfile, the box unchecks itself and returns before the other boxes
                    // are cleared. The previously checked box therefore stays checked, and
                    // SelectSound is not called.
                    if (yfile == null || yfile.isEmpty()){
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Please choose a Custom Sound first.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                        cb1.setChecked(false);
                        return;
                    }
                    // A separate MediaPlayer is created only to test that yfile opens as a URI. If
                    // create returns null, the error dialog is shown and cb1 is unchecked again.
                    // SelectSound then runs with itemid still holding the previous choice.
                    MediaPlayer mpfile1 = MediaPlayer.create(getApplicationContext(), Uri.parse(yfile));
                    if(mpfile1 == null) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("There was an error with your custom sound.\nPlease choose another one or try again.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                        SelectSound(lsid);
                        cb1.setChecked(false);
                        return;
                    }
                    // itemid 0 stands for the custom sound and is set only after yfile has opened
                    // successfully.
                    itemid = 0;
                    SelectSound(lsid);

                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // SoundFromDevice runs first. Any preview is then stopped, and the icons and stream volume
        // are reset only if something was playing. pvol is only valid in that case.
        schoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundFromDevice(lsid);
                if(playing>0){
                    playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
                playing=0;
                mp.stop();
            }
        });
        playimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This is the same yfile lookup as the cb1 listener, because playimage1 previews
                // the custom sound.
                SharedPreferences sp = getSharedPreferences("BAShare", 0);
                String yfile = "";
                if (lsid==1){
                    psound = AppMainService.sound1;
                    int audio1 = R.id.audio1;
                    esound="sound1";
                    yfile = AppMainService.ysound1;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound1", null);
                        if (yfile != null) {
                            AppMainService.ysound1 = yfile;
                        }
                    }
                }

                if (lsid==2){
                    psound= AppMainService.sound2;
                    int audio2 = R.id.audio2;
                    esound="sound2";
                    yfile = AppMainService.ysound2;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound2", null);
                        if (yfile != null) {
                            AppMainService.ysound2 = yfile;
                        }
                    }
                }
                if (lsid==3){
                    psound= AppMainService.sound3;
                    int audio3 = R.id.audio3;
                    esound="sound3";
                    yfile = AppMainService.ysound3;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound3", null);
                        if (yfile != null) {
                            AppMainService.ysound3 = yfile;
                        }
                    }
                }
                if (lsid==4){
                    psound= AppMainService.sound4;
                    int audio4 = R.id.audio4;
                    esound="sound4";
                    yfile = AppMainService.ysound4;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound4", null);
                        if (yfile != null) {
                            AppMainService.ysound4 = yfile;
                        }
                    }
                }
                if (lsid==5){
                    psound= AppMainService.sound5;
                    int audio5 = R.id.audio5;
                    esound="sound5";
                    yfile = AppMainService.ysound5;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound5", null);
                        if (yfile != null) {
                            AppMainService.ysound5 = yfile;
                        }
                    }
                }
                if (lsid==6){
                    psound= AppMainService.sound6;
                    int audio6 = R.id.audio6;
                    esound="sound6";
                    yfile = AppMainService.ysound6;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound6", null);
                        if (yfile != null) {
                            AppMainService.ysound6 = yfile;
                        }
                    }
                }
                if (lsid==7){
                    psound= AppMainService.sound7;
                    int audio7 = R.id.audio7;
                    esound="sound7";
                    yfile = AppMainService.ysound7;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound7", null);
                        if (yfile != null) {
                            AppMainService.ysound7 = yfile;
                        }
                    }
                }
                if (lsid==8){
                    psound= AppMainService.sound8;
                    int audio8 = R.id.audio8;
                    esound="sound8";
                    yfile = AppMainService.ysound8;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound8", null);
                        if (yfile != null) {
                            AppMainService.ysound8 = yfile;
                        }
                    }
                }
                if (lsid==9){
                    psound= AppMainService.sound9;
                    int audio9 = R.id.audio9;
                    esound="sound9";
                    yfile = AppMainService.ysound9;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound9", null);
                        if (yfile != null) {
                            AppMainService.ysound9 = yfile;
                        }
                    }
                }
                if (lsid==10){
                    psound= AppMainService.sound10;
                    int audio10 = R.id.audio10;
                    esound="sound10";
                    yfile = AppMainService.ysound10;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound10", null);
                        if (yfile != null) {
                            AppMainService.ysound10 = yfile;
                        }
                    }
                }

                // Without a yfile, nothing is stopped or changed, and a preview that is already
                // running keeps playing.
                if (yfile == null || yfile.isEmpty()) {
                    new AlertDialog.Builder(MainActivity2.this)
                            .setTitle("No Custom Sound")
                            .setMessage("Please choose a custom sound first.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    return;
                }

                // playing holds the number of the preview button now sounding, or 0 for none. 1 is
                // the custom sound and 2 to 7 are the built-in sounds. Clicking the active button
                // again takes the else branch and stops it. Clicking any other button stops the
                // current preview and starts this one.
                if( playing != 1 ){
                    // When another preview is running, all seven icons go back to play before this
                    // one starts. The stop icon is set only after mp.start().
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp1 = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp1.edit();
                    // The current music volume is read into pvol and committed before the stream
                    // is changed. The stop branches and the dismiss listener restore the stream
                    // from pvol. Swapping the order would save the preview level instead of the
                    // user's own level.
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    // vol is a 0 to 100 percentage of maxvol, and the cast truncates. For example,
                    // maxvol 15 with vol 60 gives 9, vol 33 gives 4 (4.95 truncated), and vol 0
                    // gives 0. The stream is only set when the level actually differs.
                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    // The previous preview, or the unstarted initial player, is stopped before mp
                    // is replaced.
                    mp.stop();

                    // If permission is already granted, play immediately
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(MainActivity2.this,
                                Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            mp = MediaPlayer.create(getApplicationContext(), Uri.parse(yfile));
                            // MediaPlayer.create returns null when the URI cannot be prepared. The
                            // error dialog is then shown and the handler returns before the stop
                            // icon is set or playing changes.
                            if (mp == null) {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                                alertDialog.setTitle("Error");
                                alertDialog.setMessage("There was an error with your custom sound.\nPlease choose another one or try again.");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                                SelectSound(lsid);
                                return;
                            }
                            mp.setLooping(true);
                            mp.start();
                            playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                            playing = 1;
                        } else {
                            pendingPlaySound = yfile;
                            requestReadPermission();
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity2.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            mp = MediaPlayer.create(getApplicationContext(), Uri.parse(yfile));
                            if (mp == null) {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                                alertDialog.setTitle("Error");
                                alertDialog.setMessage("There was an error with your custom sound.\nPlease choose another one or try again.");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                                SelectSound(lsid);
                                return;
                            }
                            mp.setLooping(true);
                            mp.start();
                            playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                            playing = 1;
                        } else {
                            pendingPlaySound = yfile;
                            requestReadPermission();
                        }
                    }
                }
                else {
                    playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });

        playimage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( playing != 2 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    // Each built-in preview loops until it is stopped. The buttons map as
                    // playimage2 musicbox, playimage3 fanfare, playimage4 happy, playimage5 honk,
                    // playimage6 peep and playimage7 digital.
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
                    mp.setLooping(true);
                    mp.start();
                    playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 2;
                }
                else {
                    playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }

            }
        });
        playimage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 3 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.fanfare);
                    mp.setLooping(true);
                    mp.start();
                    playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 3;
                }
                else {
                    playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 4 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.happy);
                    mp.setLooping(true);
                    mp.start();
                    playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 4;
                }
                else {
                    playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 5 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.honk);
                    mp.setLooping(true);
                    mp.start();
                    playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 5;
                }
                else {
                    playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 6 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.peep);
                    mp.setLooping(true);
                    mp.start();
                    playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 6;
                }
                else {
                    playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                }
            }
        });
        playimage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 7 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", 0);
                    SharedPreferences.Editor sb = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    sb.putInt("pvol", AppMainService.pvol);
                    sb.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.digital);
                    mp.setLooping(true);
                    mp.start();
                    playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 7;
                }
                else {
                    playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });

    }
}
