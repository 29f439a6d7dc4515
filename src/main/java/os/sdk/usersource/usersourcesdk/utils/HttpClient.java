package os.sdk.usersource.usersourcesdk.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The SDK's HTTP client. The online-time server's address is the setting "usersource.onlineTimeUrl"
 * (a system property); without it, the time server on this machine's default port.
 */
public class HttpClient {
    public static final String ONLINE_TIME_URL_SETTING = "usersource.onlineTimeUrl";
    private static final String DEFAULT_ONLINE_TIME_URL = "http://localhost:8086/time";
    private static HttpClient instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public String getOnlineTimeUrl() {
        return System.getProperty(ONLINE_TIME_URL_SETTING, DEFAULT_ONLINE_TIME_URL);
    }

    /**
     * Answers the callback on OkHttp's thread, not the main thread.
     */
    public void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
