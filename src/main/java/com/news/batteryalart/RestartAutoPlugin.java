package com.news.batteryalart;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Helper service that, 5 s after creation, starts AppMainService if it reports not working.
 */
public class RestartAutoPlugin extends Service{

    @Override
    public void onCreate() {

        // Restart the main service after 5 seconds if it is not running
        new CountDownTimer(5000, 5000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // Checked when the timer fires, not at creation, so a service that started in the
                // meantime is not started again.
                if(AppMainService.working == 0){
                    Intent serv = new Intent(getApplicationContext(), AppMainService.class);
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        startForegroundService(serv);
                    }
                    else {
                        startService(serv);
                    }
                }
            }
        }.start();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable. It is only started.
        return null;
    }
}
