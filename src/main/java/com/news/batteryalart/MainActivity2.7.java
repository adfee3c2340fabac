package com.news.batteryalart;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class MainActivity2 extends AppCompatActivity implements
        View.OnClickListener  {

    /**
     * Static fields are shared by every instance and survive activity recreation while the process
     * lives.
     */
    static int start,playing,lsid;
    static String pendingPlaySound;
    static MediaPlayer mp;

    private void requestReadPermission()  {
        // READ_MEDIA_AUDIO applies from API 33. Older releases need READ_EXTERNAL_STORAGE. Both
        // use request code 123, which the result handler matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 123);
        } else {
            // Android 12 and below
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Handle POST_NOTIFICATIONS permission result (Android 13+)
        if (requestCode == 1001) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                android.util.Log.e("MA2", "POST_NOTIFICATIONS permission GRANTED");
                // Permission granted: request the full-screen intent permission if missing, else ensure the service is running
                if (!hasFullScreenIntentPermission()) {
                    requestFullScreenIntentPermission();
                } else {
                    ensureServiceRunning();
                }
            } else {
                android.util.Log.e("MA2", "POST_NOTIFICATIONS permission DENIED");
                // Permission denied - show informative message
                android.widget.Toast.makeText(this, "Notifications disabled - alarms won't show alerts", android.widget.Toast.LENGTH_LONG).show();
                
                // Turn off all switches, since alarms cannot notify
                turnOffAllSwitches();
            }
            // Returns here so a 1001 result is never also handled as a read-permission result.
            return;
        }
        
        // Handle READ permission result
        if (requestCode == 123) {
            // Same empty-array guard as above. An empty result counts as a denial and drops the
            // pending sound.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, play the pending sound
                if (pendingPlaySound != null && !pendingPlaySound.isEmpty()) {
                    try {
                        mp = MediaPlayer.create(getApplicationContext(), 
                            android.net.Uri.parse(pendingPlaySound));
                        // MediaPlayer.create returns null when the source cannot be prepared. In
                        // that case playing keeps its old value.
                        if (mp != null) {
                            // Loops until stopped elsewhere. playing is set to 1 only after
                            // start() has been called.
                            mp.setLooping(true);
                            mp.start();
                            playing = 1;
                            android.util.Log.e("MA2", "Playing custom sound after permission granted");
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MA2", "Error playing sound: " + e.getMessage());
                    }
                    // Cleared whether or not playback started, so a later grant with request code
                    // 123 opens the picker instead of retrying this URI.
                    pendingPlaySound = null;
                } else {
                    // Open the file picker if no sound was pending
                    SoundFromDevice(lsid);
                }
            } else {
                // Permission denied, just clear the pending sound
                pendingPlaySound = null;
            }
        }
    } // End of permission 
    
    /**
     * lsid identifies the sound slot and is reused as the activity request code.
     */
    public void SoundFromDevice(int lsid) {
        android.util.Log.e("MA2", "SoundFromDevice called for id=" + lsid);
        // Check for permission on Android 13 (Tiramisu) and above
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            android.util.Log.e("MA2", "Android 13+ READ_MEDIA_AUDIO permission: " + hasPermission);
        } else {
            hasPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            android.util.Log.e("MA2", "READ_EXTERNAL_STORAGE permission: " + hasPermission);
        }
        
        if (!hasPermission) {
            // Ask for permission and store the ID for later retrieval
            android.util.Log.e("MA2", "Permission not granted, requesting...");
            // Stored in the static field so the permission callback can reopen the picker for the
            // same id after the user grants access. The parameter shadows the field, so the
            // explicit this is needed.
            this.lsid = lsid;
            requestReadPermission();
            return;
        }
        
        // Open the file picker dialog (managed by the OS)
        android.util.Log.e("MA2", "Opening audio picker");
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        // Marks the read grant on the picked URI as persistable, so it can be kept beyond this
        // activity.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The picked sound comes back in onActivityResult with lsid as request code
        startActivityForResult(intent, lsid);
    } // End SoundFromDevice()
    // End of sound  section

    // First time show Android O notification {
    public void ShowSamsung(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The dialog shows only while bon is 1. Pressing OK sets it to 0, so it appears once.
            if (AppMainService.bon==1){

                AlertDialog ad = new AlertDialog.Builder(this).create();
                ad.setTitle("Android O notification");
                ad.setMessage("In Android O and above we are obligated to show you a notification every time the app is running in background.\n" +
                        "\nWe apologize if it annoys you, but when you close the app and all alarms are off it will be gone.\n" +
                        "Thank you for using our app.");
                ad.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        AppMainService.bon =0;

                        SharedPreferences sharedPreferences = getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();   // run the sharedPreferences editor
                        editor.putInt("bon", AppMainService.bon); // send the int to sharedPreferences variable
                        // commit writes synchronously, so the stored flag is on disk before the
                        // dialog closes.
                        editor.commit();//Do not forget to commit your changes
                    }});
                ad.show();
            }
        }
    }
    // } end of Android O Notification



    @Override
    public void onClick(View view) {

    }


    public static class PlaceholderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Passes false because the container attaches the returned view itself.
            View rootView = inflater.inflate(
                    R.layout.fragment_my, container, false);
            return rootView;
        }
    }
}
