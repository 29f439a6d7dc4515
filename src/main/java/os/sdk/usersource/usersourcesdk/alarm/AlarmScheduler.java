package os.sdk.usersource.usersourcesdk.alarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Repeating alarms through android.app.AlarmManager. Each fires as a broadcast of this
 * scheduler's action, told apart by request code, and calls its listener on the main thread.
 */
public class AlarmScheduler {
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private final Context context;
    private final String action;
    private final Map<Integer, AlarmTask.AlarmRepeatListener> listeners = new HashMap<>();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.action = action;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, -1);
                AlarmTask.AlarmRepeatListener listener = listeners.get(requestCode);
                if (listener != null) {
                    listener.onRepeat(requestCode);
                }
            }
        };
        // The exported flag exists only from API 26 and is required from API 33 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    /**
     * The shared "usersource" scheduler.
     */
    public static AlarmScheduler getInstance(Context context) {
        return AlarmProvider.getDefaultAlarm(context);
    }

    /**
     * Fires first after triggerDelay ms, then every interval ms, until cancelled. Starting a
     * request code that runs replaces it.
     */
    public void startRepeat(int requestCode, long triggerDelay, long interval, boolean wakeup, AlarmTask.AlarmRepeatListener listener) {
        listeners.put(requestCode, listener);
        int type = wakeup ? android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP : android.app.AlarmManager.ELAPSED_REALTIME;
        alarmManager().setRepeating(type, SystemClock.elapsedRealtime() + triggerDelay, interval, pendingIntent(requestCode));
    }

    public void cancel(int requestCode) {
        listeners.remove(requestCode);
        alarmManager().cancel(pendingIntent(requestCode));
    }

    private android.app.AlarmManager alarmManager() {
        return (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_REQUEST_CODE, requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
