/*
 * Gives every caller the one shared scheduler named "usersource", so alarms inside it are told
 * apart only by their numeric ids.
 */
package os.sdk.usersource.usersourcesdk.alarm;

import android.content.Context;

public class AlarmProvider {
    public static AlarmScheduler getDefaultAlarm(Context context) {
        return AlarmManagerPool.getInstance(context).getAlarm("usersource");
    }
}
