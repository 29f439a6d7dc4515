package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import unity.SdkActivity;

/**
 * The start: Android (here Robolectric, the app's host) builds SdkActivity, UnityApplication
 * coming up from the manifest first; then this does the game's part, reading the calls file
 * named by -Dcalls, one call a line:
 * <pre>
 *   METHOD ARGS...          a public SdkActivity method, called by name as the game's scripts do
 *                           (int, float, long, String; a long[] as 0,100,200); the last String
 *                           argument takes the rest of the line
 *   onPause / onResume      the activity leaves / comes back to the foreground
 *   wait MS                 lets the app's clock run
 *   attribution JSON        hands the AppsFlyer stand-in its conversion answer
 *   attribution-failure MSG hands it a failure instead
 * </pre>
 * It prints, in order, each return value, each UnitySendMessage and each AppsFlyer event.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private int printed = 0;

    @Test
    public void start() throws Exception {
        ShadowAlarmManager.setAutoSchedule(true);
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        idle(0);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            switch (words[0]) {
                case "wait":
                    idle(Long.parseLong(words[1]));
                    break;
                case "attribution":
                    Map<String, Object> data = new Gson().fromJson(words[1], new TypeToken<Map<String, Object>>() {
                    }.getType());
                    AppsFlyerLib.getInstance().answerConversion(data);
                    break;
                case "attribution-failure":
                    AppsFlyerLib.getInstance().answerFailure(words[1]);
                    break;
                case "onPause":
                    controller.pause();
                    break;
                case "onResume":
                    controller.resume();
                    break;
                default:
                    Object result = call(controller.get(), line);
                    if (result != null) {
                        System.out.println("returned \"" + result + "\"");
                    }
            }
            idle(0);
        }
    }

    private static Object call(SdkActivity activity, String line) throws Exception {
        String name = line.split("\\s+", 2)[0];
        for (Method method : SdkActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name)) {
                continue;
            }
            String[] words = line.split("\\s+", types.length + 1);
            if (words.length != types.length + 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = parse(types[i], words[i + 1]);
            }
            return method.invoke(activity, args);
        }
        throw new IllegalArgumentException("no public SdkActivity method for: " + line);
    }

    private static Object parse(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == long[].class) {
            String[] parts = word.split(",");
            long[] values = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Long.parseLong(parts[i].trim());
            }
            return values;
        }
        return word;
    }

    /** Runs the main looper for ms of app time, then prints what the game and AppsFlyer got. */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals("Unity") || item.tag.equals("AppsFlyerStub")) {
                System.out.println("  " + item.msg);
            }
        }
    }
}
