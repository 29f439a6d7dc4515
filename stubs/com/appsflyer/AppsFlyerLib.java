package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (an attribution service that is not rebuilt here; see the
 * README). It keeps every logged event, in order, where a run can read it, and makes up no
 * attribution answer: a run hands it one with answerConversion or answerFailure, and it reaches
 * the registered listener on the main looper, as the SDK's does.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** One logged event: its name and its values (null when none were given). */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return values == null ? name : name + " " + values;
        }
    }

    /** Every event logEvent received, in order. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private AppsFlyerConversionListener listener;
    private String host;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setHost(String hostPrefix, String hostName) {
        host = hostPrefix + hostName;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        listener = conversionListener;
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start, host " + host);
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        listener = conversionListener;
    }

    public void unregisterConversionListener() {
        listener = null;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues));
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    /** Hands the service's conversion answer to the registered listener, on the main looper. */
    public void answerConversion(final Map<String, Object> data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConversionDataSuccess(data);
            }
        });
    }

    /** Hands the service's failure to the registered listener, on the main looper. */
    public void answerFailure(final String errorMessage) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConversionDataFail(errorMessage);
            }
        });
    }
}
