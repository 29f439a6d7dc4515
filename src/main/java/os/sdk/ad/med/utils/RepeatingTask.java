/*
 * Wraps a Timer that, once start is called, runs one TimerTask immediately and then every period
 * milliseconds.
 */
package os.sdk.ad.med.utils;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTask {
    private TimerTask task;
    private Timer timer;
    private long period;

    public RepeatingTask(long period, TimerTask timerTask) {
        task = timerTask;
        this.period = period;
        if (timer == null) {
            timer = new Timer();
        }
    }

    public void start() {
        timer.schedule(task, 0, period);
    }

}
