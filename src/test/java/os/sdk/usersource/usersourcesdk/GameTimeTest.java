/*
 * Checks the per-minute game-time events, driven by the alarm with request code 3001 while the
 * activity is in the foreground. Alarms fire as the looper clock advances.
 */
package os.sdk.usersource.usersourcesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import unity.AppTestBase;

public class GameTimeTest extends AppTestBase {
    private static final int GAME_TIME = 3001;

    @Before
    public void fireAlarmsAsTheClockMoves() {
        // Auto-schedule makes the alarm manager fire due alarms when idleFor moves the clock, so
        // the repeating game-time alarm actually runs.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    private static long count(String eventName) {
        return eventNames().stream().filter(eventName::equals).count();
    }

    @Test
    public void gameTimeIsSentEachMinuteInTheForegroundWithMilestones() {
        startActivity();
        clearRecords();
        // Nothing is sent at 59 s, and the first event comes at 60 s. After five minutes there are
        // milestone events for minutes 1, 3 and 5, but none for minute 2.
        idleFor(59_000);
        assertEquals(0, count("Bridalix_gametime"));
        idleFor(1_000);
        assertEquals(1, count("Bridalix_gametime"));
        assertEquals(1, count("Bridalix_gametime_1"));
        idleFor(4 * 60_000);
        assertEquals(5, count("Bridalix_gametime"));
        assertTrue(eventNames().contains("Bridalix_gametime_3"));
        assertTrue(eventNames().contains("Bridalix_gametime_5"));
        assertFalse(eventNames().contains("Bridalix_gametime_2"));
    }

    @Test
    public void pauseCancelsGameTimeAndResumeStartsItAgain() {
        startActivity();
        controller.pause();
        clearRecords();
        idleFor(3 * 60_000);
        assertNull(scheduledAlarm(GAME_TIME));
        assertEquals(0, count("Bridalix_gametime"));
        controller.resume();
        assertNotNull(scheduledAlarm(GAME_TIME));
    }
}
