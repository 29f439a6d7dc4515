package os.sdk.usersource.usersourcesdk.alarm;

/**
 * A repeating task of AlarmScheduler, known by its request code.
 */
public class AlarmTask {
    public interface AlarmRepeatListener {
        /**
         * Called on the main thread each time the alarm fires.
         */
        void onRepeat(int requestCode);
    }
}
