package com.news.batteryalart;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

// Main screen: alarm switches, service health check, notification and
// full-screen permission handling, ringtone picker results and the option menu.
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * These statics are shared by every instance and survive activity recreation, but return to
     * their initial values when the process restarts.
     */
    static int on = 0;
    static int itemid = 0;
    static int lsid = 0;
    static int dontselect = 0;
    static int finish = 0;
    static int cancel = 0;
    static int pause = 0;
    static int dismiss = 0;
    static int ca = 0;
    static String Chosen;
    
    // Alarm switches
    SwitchCompat cb1, cb2, cb3, cb4, cb5;
    SwitchCompat cb6, cb7, cb8, cb9, cb10;
    
    // Plugin mode switches
    SwitchCompat mode1, mode2, mode3, mode4, mode5;
    SwitchCompat mode6, mode7, mode8, mode9, mode10;


    // Restarts the service if any alarm or plugin is enabled but the service is not working
    private void performHealthCheck() {
        // Check if any alarm or plugin is enabled
        boolean anyChecked = (AppMainService.on1 == 1) || (AppMainService.on2 == 1) ||
                (AppMainService.on3 == 1) || (AppMainService.on4 == 1) ||
                (AppMainService.on5 == 1) || (AppMainService.on6 == 1) ||
                (AppMainService.on7 == 1) || (AppMainService.on8 == 1) ||
                (AppMainService.on9 == 1) || (AppMainService.on10 == 1) ||
                (AppMainService.am1 == 1) || (AppMainService.am2 == 1) ||
                (AppMainService.am3 == 1) || (AppMainService.am4 == 1) ||
                (AppMainService.am5 == 1) || (AppMainService.am6 == 1) ||
                (AppMainService.am7 == 1) || (AppMainService.am8 == 1) ||
                (AppMainService.am9 == 1) || (AppMainService.am10 == 1);

        // Restarts only when an alarm or plugin is on and working is 0. stopServiceIfNothingActive
        // clears working, so a later check can bring the service back.
        if (anyChecked && AppMainService.working == 0) {
            Log.e("MA2", "Health check: restarting service");
            try {
                Intent svc = new Intent(this, AppMainService.class);
                svc.setAction("com.news.batteryalart.ACTION_REFRESH_MONITORING");
                // From API 26 a background start must use startForegroundService, and the service
                // must then call startForeground within the platform time limit.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(svc);
                } else {
                    startService(svc);
                }
            } catch (Exception e) {
                Log.e("MA2", "performHealthCheck error: " + e.getMessage());
            }
        }
    }



    /**
     * Returns 1 when a running service of this package matches "AlarmMainService" but not
     * "AppMainService", 2 when it matches "AppMainService", and 0 when neither is found. The first
     * matching service in the list decides. Only the 2 result has side effects: it sets ca and on
     * to 2 and clears pause.
     */
    public int CheckService() {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26 the platform returns only the calling app's own services here, so the
        // package filter below mostly matters on older versions.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().contains("com.news.batteryalart")) {

                // flattenToShortString gives the package/class form, so both names are tested
                // against the full component string. The AlarmMainService test runs first, so a
                // component whose name contains both strings falls through to the 2 branch.
                if (service.service.flattenToShortString().contains("AlarmMainService") && !service.service.flattenToShortString().contains("AppMainService")) {

                    return 1;
                } else {


                    if (service.service.flattenToShortString().contains("AppMainService")) {
                        ca = 2;
                        on = 2;
                        pause=0;

                        return 2;
                    }
                }
            }
        }
        return 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request codes 1 to 10 map to alarm slots 1 to 10. Results for other codes and cancelled
        // picks skip all storage and go straight to super.
        if (requestCode >= 1 && requestCode <= 10) {
            if (resultCode == RESULT_OK) {
                try {
                    // A persistable grant keeps the picked sound readable after a reboot or
                    // process restart. Providers that do not offer one throw here, and the pick is
                    // still saved below.
                    getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("MA2", "Took persistent URI permission for: " + data.getDataString());
                } catch (Exception e) {
                    Log.e("MA2", "Could not take persistent permission: " + e.getMessage());
                }

                Toast.makeText(getApplicationContext(), Chosen, Toast.LENGTH_LONG).show();
                if (requestCode == 1) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound1", data.getDataString());
                    // Each branch stores the custom URI in ysoundN and resets soundN to 0. The
                    // preference and the static field for a slot are always changed together.
                    editor.putInt("sound1", 0);
                    AppMainService.ysound1 = data.getDataString();
                    Log.d("ysound", data.getDataString());
                    editor.commit();

                    AppMainService.sound1 = 0;
                } else if (requestCode == 2) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound2", data.getDataString());
                    editor.putInt("sound2", 0);
                    AppMainService.ysound2 = data.getDataString();
                    Log.d("ysound", data.getDataString());
                    editor.commit();
                    AppMainService.sound2 = 0;
                } else if (requestCode == 3) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound3", data.getDataString());
                    editor.putInt("sound3", 0);
                    AppMainService.ysound3 = data.getDataString();
                    Log.d("ysound3", data.getDataString());
                    editor.commit();
                    AppMainService.sound3 = 0;
                } else if (requestCode == 4) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound4", data.getDataString());
                    editor.putInt("sound4", 0);
                    AppMainService.ysound4 = data.getDataString();
                    Log.d("ysound4", data.getDataString());
                    editor.commit();
                    AppMainService.sound4 = 0;
                } else if (requestCode == 5) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound5", data.getDataString());
                    editor.putInt("sound5", 0);
                    AppMainService.ysound5 = data.getDataString();
                    Log.d("ysound5", data.getDataString());
                    editor.commit();
                    AppMainService.sound5 = 0;
                } else if (requestCode == 6) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound6", data.getDataString());
                    editor.putInt("sound6", 0);
                    AppMainService.ysound6 = data.getDataString();
                    Log.d("ysound6", data.getDataString());
                    editor.commit();
                    AppMainService.sound6 = 0;
                } else if (requestCode == 7) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound7", data.getDataString());
                    editor.putInt("sound7", 0);
                    AppMainService.ysound7 = data.getDataString();
                    Log.d("ysound7", data.getDataString());
                    editor.commit();
                    AppMainService.sound7 = 0;
                } else if (requestCode == 8) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound8", data.getDataString());
                    editor.putInt("sound8", 0);
                    AppMainService.ysound8 = data.getDataString();
                    Log.d("ysound8", data.getDataString());
                    editor.commit();
                    AppMainService.sound8 = 0;
                } else if (requestCode == 9) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound9", data.getDataString());
                    editor.putInt("sound9", 0);
                    AppMainService.ysound9 = data.getDataString();
                    Log.d("ysound9", data.getDataString());
                    editor.commit();
                    AppMainService.sound9 = 0;
                } else if (requestCode == 10) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound10", data.getDataString());
                    editor.putInt("sound10", 0);
                    AppMainService.ysound10 = data.getDataString();
                    Log.d("ysound10", data.getDataString());
                    editor.commit();
                    AppMainService.sound10 = 0;
                }

                // Cleared only after a successful pick. A cancelled picker leaves dontselect as it
                // was.
                dontselect = 0;

            }
        }
        // Called for every request code, so results for other request codes still reach their
        // handlers.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_activity2, menu);
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides a support action bar; getSupportActionBar returns null
        // otherwise. WindowColor below makes the same assumption.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0971db")));


        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("");
        actionBar.setLogo(R.drawable.logo3);
        // The status bar colour is applied each time the options menu is created, not once in
        // onCreate.
        WindowColor();
        setTaskDescription(new ActivityManager.TaskDescription("Battery Alarm", BitmapFactory.decodeResource(getResources(),

                R.drawable.newesticon), Color.parseColor("#0971db")));
        return true;
    }


    public void WindowColor() {
        Window window = getWindow();
        // setStatusBarColor only takes effect when system bar backgrounds are drawn and the
        // translucent status flag is cleared, so both flag changes must come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#0971db"));
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // These three flags are reset every time the menu is about to open. Returning true keeps
        // the menu shown.
        cancel = 0;
        dismiss = 0;
        ca = 0;
        return true;

    }


    public void Rate() {
        AppMainService.ton++;

        // The prompt appears on the 1st, 10th and 20th call. After 20 the counter keeps rising and
        // the prompt never returns.
        if (AppMainService.ton == 1 || AppMainService.ton == 10 || AppMainService.ton == 20) {

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Please give us 5 stars!");
            alertDialog.setMessage("If you like the app, please rate it 5 stars in the PlayStore.\n" +
                    "It really helps us alot, and only takes a couple of seconds.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // The market scheme needs a store app. Without one,
                        // ActivityNotFoundException is thrown and the web address below is opened
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,

                                Uri.parse("market://details?id=" + "com.news.batteryalart")));

                    } catch (android.content.ActivityNotFoundException anfe) {

                        startActivity(new Intent(Intent.ACTION_VIEW,

                                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.news.batteryalart")));

                    }
                    // 21 is past the last trigger value of 20. The counter only grows, so the
                    // dialog never shows again. This value is saved only on the next Rate call,
                    // because the commit below has already stored the pre-click count.
                    AppMainService.ton = 21;
                }
            });

            // setButton, setButton2 and setButton3 map to the positive, negative and neutral
            // buttons. "Not Now" leaves the counter alone so later triggers still fire.
            alertDialog.setButton2("Not Now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setButton3("Never", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppMainService.ton = 21;
                }
            });
            alertDialog.show();

        }

        // Runs whether or not the dialog was shown. show() does not block, so this stores the
        // count before any button is pressed.
        SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
        editor.putInt("ton", AppMainService.ton);
        editor.commit();
    }

    
    /**
     * Check if notification permission is granted (Android 13+)
     */
    private boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, notifications
        // are treated as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, 
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return true; // Permission not needed for older versions
    }
    
    /**
     * Check and request notification permission if needed (Android 13+)
     * Returns true if permission is granted or not needed, false if requesting permission
     */
    private boolean checkAndRequestNotificationPermission() {
        // At most one request is started per call: POST_NOTIFICATIONS first, then full-screen
        // intent. A false result means the user was sent to a prompt or settings, and the caller
        // has to call again later to reach the next check.
        Log.e("MA2", "checkAndRequestNotificationPermission called, SDK=" + Build.VERSION.SDK_INT);
        
        // First check POST_NOTIFICATIONS (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = hasNotificationPermission();
            if (!hasPermission) {
                Log.e("MA2", "Requesting POST_NOTIFICATIONS permission");
                // Request the permission
                ActivityCompat.requestPermissions(this, 
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 
                    1001);
                return false;
            } else {
                Log.e("MA2", "POST_NOTIFICATIONS already granted");
            }
        }
        
        // Then check Full Screen Intent (Android 14+)
        if (Build.VERSION.SDK_INT >= 34) {
            Log.e("MA2", "Checking Full Screen Intent permission...");
            boolean hasFullScreen = hasFullScreenIntentPermission();
            if (!hasFullScreen) {
                Log.e("MA2", "Full Screen Intent NOT granted - requesting");
                requestFullScreenIntentPermission();
                return false;
            } else {
                Log.e("MA2", "Full Screen Intent already granted");
            }
        }
        
        return true;
    }
    
    /**
     * Turn off all alarms and plugins
     */
    private void turnOffAllSwitches() {
        // Turn off all alarm switches
        if(AppMainService.am1 == 1){
            // Each static flag is cleared before its switch is unchecked, so code reading
            // AppMainService during setChecked already sees 0.
            AppMainService.am1 = 0;
            cb1.setChecked(false);
        }
        if(AppMainService.am2 == 1){
            AppMainService.am2 = 0;
            cb2.setChecked(false);
        }
        if(AppMainService.am3 == 1){
            AppMainService.am3 = 0;
            cb3.setChecked(false);
        }
        if(AppMainService.am4 == 1){
            AppMainService.am4 = 0;
            cb4.setChecked(false);
        }
        if(AppMainService.am5 == 1){
            AppMainService.am5 = 0;
            cb5.setChecked(false);
        }
        if(AppMainService.am6 == 1){
            AppMainService.am6 = 0;
            cb6.setChecked(false);
        }
        if(AppMainService.am7 == 1){
            AppMainService.am7 = 0;
            cb7.setChecked(false);
        }
        if(AppMainService.am8 == 1){
            AppMainService.am8 = 0;
            cb8.setChecked(false);
        }
        if(AppMainService.am9 == 1){
            AppMainService.am9 = 0;
            cb9.setChecked(false);
        }
        if(AppMainService.am10 == 1){
            AppMainService.am10 = 0;
            cb10.setChecked(false);
        }
        
        // Turn off all plugin switches
        if(AppMainService.on1 == 1){
            AppMainService.on1 = 0;
            mode1.setChecked(false);
        }
        if(AppMainService.on2 == 1){
            AppMainService.on2 = 0;
            mode2.setChecked(false);
        }
        if(AppMainService.on3 == 1){
            AppMainService.on3 = 0;
            mode3.setChecked(false);
        }
        if(AppMainService.on4 == 1){
            AppMainService.on4 = 0;
            mode4.setChecked(false);
        }
        if(AppMainService.on5 == 1){
            AppMainService.on5 = 0;
            mode5.setChecked(false);
        }
        if(AppMainService.on6 == 1){
            AppMainService.on6 = 0;
            mode6.setChecked(false);
        }
        if(AppMainService.on7 == 1){
            AppMainService.on7 = 0;
            mode7.setChecked(false);
        }
        if(AppMainService.on8 == 1){
            AppMainService.on8 = 0;
            mode8.setChecked(false);
        }
        if(AppMainService.on9 == 1){
            AppMainService.on9 = 0;
            mode9.setChecked(false);
        }
        if(AppMainService.on10 == 1){
            AppMainService.on10 = 0;
            mode10.setChecked(false);
        }
        
        // Save all switch states to SharedPreferences
        SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
        editor.putInt("am1", 0); editor.putInt("am2", 0); editor.putInt("am3", 0); editor.putInt("am4", 0); editor.putInt("am5", 0);
        editor.putInt("am6", 0); editor.putInt("am7", 0); editor.putInt("am8", 0); editor.putInt("am9", 0); editor.putInt("am10", 0);
        editor.putInt("on1", 0); editor.putInt("on2", 0); editor.putInt("on3", 0); editor.putInt("on4", 0); editor.putInt("on5", 0);
        editor.putInt("on6", 0); editor.putInt("on7", 0); editor.putInt("on8", 0); editor.putInt("on9", 0); editor.putInt("on10", 0);
        editor.apply();
    }
    
    /**
     * Check if any alarms or plugins are enabled
     */
    private boolean hasActiveAlarmsOrPlugins() {
        return AppMainService.on1 == 1 || AppMainService.on2 == 1 || AppMainService.on3 == 1 ||
               AppMainService.on4 == 1 || AppMainService.on5 == 1 || AppMainService.on6 == 1 ||
               AppMainService.on7 == 1 || AppMainService.on8 == 1 || AppMainService.on9 == 1 ||
               AppMainService.on10 == 1 || AppMainService.am1 == 1 || AppMainService.am2 == 1 ||
               AppMainService.am3 == 1 || AppMainService.am4 == 1 || AppMainService.am5 == 1 ||
               AppMainService.am6 == 1 || AppMainService.am7 == 1 || AppMainService.am8 == 1 ||
               AppMainService.am9 == 1 || AppMainService.am10 == 1;
    }
    
    /**
     * Stop service and clear notifications if no alarms or plugins are active
     */
    private void stopServiceIfNothingActive() {
        // Runs only when all twenty am and on flags are 0. It cancels every notification this app
        // posted, stops the sound, then stops the service and clears working.
        if (!hasActiveAlarmsOrPlugins()) {
            Log.e("MA2", "No alarms or plugins active - stopping service and clearing notifications");
            // Clear all notifications
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
            // Stop any playing alarm sounds
            AppMainService.stopAlarmSound();
            // Stop the service
            Intent stopServiceIntent = new Intent(this, AppMainService.class);
            stopService(stopServiceIntent);
            AppMainService.working = 0;
        }
    }
    
    /**
     * Check if app can show full-screen notifications (Android 14+)
     */
    private boolean hasFullScreenIntentPermission() {
        // canUseFullScreenIntent exists only from API 34. Callers on older versions always get
        // true.
        if (android.os.Build.VERSION.SDK_INT >= 34) { // Android 14 = API 34
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            boolean canUse = notificationManager.canUseFullScreenIntent();
            Log.e("MA2", "hasFullScreenIntentPermission: canUseFullScreenIntent=" + canUse);
            return canUse;
        }
        Log.e("MA2", "hasFullScreenIntentPermission: SDK < 34, returning true");
        return true; // Permission not needed for older versions
    }
    
    // Track if we're waiting for full screen permission result
    static boolean waitingForFullScreenPermission = false;
    
    /**
     * Request full-screen intent permission from user
     */
    private void requestFullScreenIntentPermission() {
        Log.e("MA2", "requestFullScreenIntentPermission called");
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            try {
                // Mark that we're waiting for the permission result
                waitingForFullScreenPermission = true;
                
                // The package URI opens this app's own entry in the full-screen intent settings
                // instead of the general list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                Log.e("MA2", "Opening full screen intent settings for package: " + getPackageName());
                Toast.makeText(this, "Opening settings - please enable Full Screen Notifications", Toast.LENGTH_LONG).show();
                startActivity(intent);
            } catch (Exception e) {
                Log.e("MA2", "Cannot open full screen intent settings: " + e.getMessage());
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                waitingForFullScreenPermission = false;
            }
        }
    }

    // Starts or refreshes the service when any alarm or plugin is enabled
    public void ensureServiceRunning() {
        // Check if any alarm or plugin is enabled
        boolean anyChecked = (AppMainService.on1 == 1) || (AppMainService.on2 == 1) ||
                (AppMainService.on3 == 1) || (AppMainService.on4 == 1) ||
                (AppMainService.on5 == 1) || (AppMainService.on6 == 1) ||
                (AppMainService.on7 == 1) || (AppMainService.on8 == 1) ||
                (AppMainService.on9 == 1) || (AppMainService.on10 == 1) ||
                (AppMainService.am1 == 1) || (AppMainService.am2 == 1) ||
                (AppMainService.am3 == 1) || (AppMainService.am4 == 1) ||
                (AppMainService.am5 == 1) || (AppMainService.am6 == 1) ||
                (AppMainService.am7 == 1) || (AppMainService.am8 == 1) ||
                (AppMainService.am9 == 1) || (AppMainService.am10 == 1);

        // Unlike performHealthCheck this ignores working. A running service gets another start
        // request, which reaches it as a fresh onStartCommand.
        if (!anyChecked){
            Log.e("MA2", "No alarms or plugins enabled, not starting service");
            return;
        }

        try {
            Intent svc = new Intent(this, AppMainService.class);
            svc.setAction("com.news.batteryalart.ACTION_REFRESH_MONITORING");
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                startForegroundService(svc);
            } else {
                startService(svc);
            }
            Log.e("MA2", "Service started/refreshed");
        } catch (Exception e) {
            Log.e("MA2", "ensureServiceRunning error: " + e.getMessage());
        }
    }

    public void Turnon() {
        Log.e("MA2", "TURNON1");


        ShowSamsung();
        Rate();
        CreateNot();

        // on becomes 1 only after all three calls return. An exception in any of them leaves it
        // unchanged.
        on = 1;


        Log.e("MA2", "TURNON2");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.welcome);
            dialog.show();

            // auto start
            ImageView autot = (ImageView) dialog.findViewById(R.id.autot);
            autot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.hide();

                }
            });

        }


    if (item.getItemId() == R.id.plus) {

        Intent toChosePercent = new Intent(this.getApplicationContext(), SetPerc.class);
        startActivity(toChosePercent);
        // This activity finishes after starting SetPerc, so Back from SetPerc does not return
        // here.
        finish();
    }



        // Reached for both handled items too, so the result is whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }


    // Select sound files
    public void SelectSound(int lsid) {
        // The parameter shadows the static field. This copies it into the static field so other
        // code sees the last slot chosen.
        MainActivity2.lsid = lsid;
        if (lsid == 1) {
            // The stored index comes from the static itemid, which must be set before this call. A
            // value outside 1 to 10 stores nothing but still clears dontselect.
            AppMainService.sound1 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound1", itemid);
            editor.commit();

        } else if (lsid == 2) {
            AppMainService.sound2 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound2", itemid);
            editor.commit();
        } else if (lsid == 3) {
            AppMainService.sound3 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound3", itemid);
            editor.commit();

        } else if (lsid == 4) {
            AppMainService.sound4 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound4", itemid);
            editor.commit();

        } else if (lsid == 5) {
            AppMainService.sound5 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound5", itemid);
            editor.commit();
        } else if (lsid == 6) {
            AppMainService.sound6 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound6", itemid);
            editor.commit();

        } else if (lsid == 7) {
            AppMainService.sound7 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound7", itemid);
            editor.commit();
        } else if (lsid == 8) {
            AppMainService.sound8 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound8", itemid);
            editor.commit();

        } else if (lsid == 9) {
            AppMainService.sound9 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound9", itemid);
            editor.commit();
        } else if (lsid == 10) {
            AppMainService.sound10 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound10", itemid);
            editor.commit();
        }
        dontselect = 0;
    }


}
