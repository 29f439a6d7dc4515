/*
 * Keeps one AlarmScheduler per alarm name, created on the first request and reused afterwards, all
 * bound to the context kept from the first getInstance call. Each scheduler gets its own action
 * string, built from the package name and the alarm name.
 */
package os.sdk.usersource.usersourcesdk.alarm;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmManagerPool {
    private Context context;
    /**
     * Guarded by its own lock in getAlarm.
     */
    private HashMap<String, AlarmScheduler> alarms = new HashMap<>();
    private static AlarmManagerPool instance = null;

    private AlarmManagerPool(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        this.context = (appContext != null) ? appContext : context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static AlarmManagerPool getInstance(Context c) {
        if (instance == null) {
            instance = new AlarmManagerPool(c);
        }
        return instance;
    }

    public AlarmScheduler getAlarm(String alarmName) {
        if (TextUtils.isEmpty(alarmName)) {
            return null;
        }
        synchronized (alarms) {
            AlarmScheduler alarm = alarms.get(alarmName);
            if (alarm == null) {
                // For package "com.example" and name "usersource" this gives
                // "com.example.commerce.action.alarm.usersource", so each name gets a distinct
                // action.
                String action = context.getPackageName() + ".commerce.action.alarm." + alarmName;
                alarm = new AlarmScheduler(context, action);
                alarms.put(alarmName, alarm);
            }
            return alarm;
        }
    }
}
