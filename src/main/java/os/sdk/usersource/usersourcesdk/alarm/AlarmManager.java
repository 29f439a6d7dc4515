/*
 * Counts the time the app spends resumed by running a repeating alarm under request code 3001.
 * onStart or onResume schedules the alarm through AlarmScheduler, and onPause cancels it. Each
 * tick raises a static counter and logs the base game-time event to AppsFlyer. At set counts it
 * also logs a numbered event. The counter is never reset here, so it keeps growing across pause
 * and resume.
 */
package os.sdk.usersource.usersourcesdk.alarm;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import os.sdk.usersource.usersourcesdk.params.EventNameBuilder;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;

public class AlarmManager {
    private static AlarmManager sInstance;
    /**
     * Both values are in milliseconds: 60 * 1000 = 60000. The first tick comes one minute after
     * start, then one comes every minute.
     */
    private static int alarmInterval = 60 * 1000;//每隔60秒执行一次
    private static int alarmTriggerDelay = 60 * 1000;
    private static final String TAG = "AlarmManager";
    private static int alarmCount = 0;


    private AlarmManager() {
    }

    public static AlarmManager getInstance() {
        if (sInstance == null) {
            synchronized (AlarmManager.class) {
                sInstance = new AlarmManager();
            }
        }
        return sInstance;
    }


    public void onPause(Context context) {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
        scheduler.cancel(3001);
    }

    /**
     * unity依赖的三个方法.
     */

    public void onResume(Context context) {
        onStart(context);
    }

    public void onStart(Context context) {

        AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
        scheduler.startRepeat(3001, alarmTriggerDelay, alarmInterval, true, new AlarmTask.AlarmRepeatListener() {
            @Override
            public void onRepeat(int requestCode) {

                alarmCount++;
                LogUtil.d(TAG, "onAlarm: alarmCount = " + alarmCount);
                AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getGameTimeBaseEventName(), null);
                    // At one tick a minute, count 10 means about ten resumed minutes and logs a
                    // name such as "Bridalix_gametime_10".
                    if (alarmCount == 1
                            || alarmCount == 3
                            || alarmCount == 5
                            || alarmCount == 10
                            || alarmCount == 20
                            || alarmCount == 60) {
                        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getGameTimeEventName(alarmCount), null);
                    }

            }

        });
    }
}
