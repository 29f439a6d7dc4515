package os.sdk.usersource.usersourcesdk.utils;

import com.google.gson.Gson;

import java.util.Map;

public class MapSerializer {
    /**
     * The map as a JSON object.
     */
    public static String serialize(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
