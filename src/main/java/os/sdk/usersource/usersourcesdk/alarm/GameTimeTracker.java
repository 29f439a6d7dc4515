/*
 * Sends a game time analytics event once a minute through alarm 3001 on the shared scheduler, plus
 * a milestone event on chosen tick counts. The count lives in a static field, so it keeps growing
 * across stop and start within one process.
 */
package os.sdk.usersource.usersourcesdk.alarm;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import os.sdk.usersource.usersourcesdk.params.EventName;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;

public class GameTimeTracker {
    private static int initialDelay = 60 * 1000; //初始延迟60秒
    private static int period = 60 * 1000;       //每分钟触发一次
    /**
     * Never reset, so after stopTracking and startTracking the next tick continues the count:
     * stopping after 4 ticks makes the next one tick 5, which fires a milestone.
     */
    private static int alarmCount = 0;
    private static GameTimeTracker instance = null;
    private GameTimeTracker (){}

    public static GameTimeTracker getInstance() {
        if (instance == null) {
            synchronized (GameTimeTracker.class) {
                instance = new GameTimeTracker();
            }
        }
        return instance;
    }

    public void stopTracking(Context context) {
        AlarmProvider.getDefaultAlarm(context).cancelAlarm(3001);
    }

    public void startTracking(Context context) {
        scheduleGameTimeAlarm(context);
    }

    public void scheduleGameTimeAlarm(final Context context) {
        // With the delays set by the fields, milestone 1 lands about one minute in and milestone
        // 60 about an hour in.
        AlarmProvider.getDefaultAlarm(context).scheduleRepeating(3001, initialDelay, period, true, new AlarmScheduler.AlarmListener() {
            @Override
            public void onAlarm(int guid) {
                alarmCount ++;
                LogUtil.d("AlarmManager", "onAlarm: alarmCount = " + alarmCount);
                AppsFlyerLib.getInstance().trackEvent(context, EventName.getGameTime(), null);
                // Milestones fire only on ticks 1, 3, 5, 10, 20 and 60, and every tick still sends
                // the plain game time event first.
                if (alarmCount == 1 || alarmCount == 3 || alarmCount == 5 || alarmCount == 10 || alarmCount == 20 || alarmCount == 60) {
                    AppsFlyerLib.getInstance().trackEvent(context, EventName.getGameTime_Count(alarmCount), null);
                }
            }
        });
    }
}
