/*
 * Builds analytics event names by appending a fixed suffix to a shared StringBuffer that holds the
 * game name, then trimming the buffer back. setGameName must run first because it sets both the
 * prefix and the buffer. Until then eventBuffer is null, so every name getter throws
 * NullPointerException. The class also stores an afChannel string.
 */
package os.sdk.usersource.usersourcesdk.params;

import os.sdk.usersource.usersourcesdk.utils.LogUtil;

public class EventNameBuilder {
    /**
     * Each getter trims the buffer back to this length, so it must match the buffer's starting
     * text. setGameName keeps the two in step.
     */
    private static String gameName = "gameName";
    /**
     * Shared by all getters. Between calls it holds only gameName.
     */
    private static StringBuffer eventBuffer;
    private static String afChannel;

    public static String getGameTimeEventName(long count) {
        // Every getter follows the same steps: append, copy with toString, then delete back to
        // gameName.length(). This leaves only the prefix for the next call. With "Bridalix" and
        // count 10, this returns "Bridalix_gametime_10" and trims the buffer back to 7 characters.
        String eventName = eventBuffer.append("_gametime").append("_").append(count).toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        LogUtil.d("getGameTime_Count:", "eventName:" + eventName);
        return eventName;
    }

    /**
     * Appends the caller's text as it is, with no separator. buildEventName("_x") gives
     * "Bridalix_x", while "x" gives "Bridalixx".
     */
    public static String buildEventName(String eventName) {
        String name = eventBuffer.append(eventName).toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return name;
    }

    //_a_b luck_balance_?_?
    public static String getLuckBalanceEventName(String level, String balance) {
        // For level "1" and balance "2", this gives "Bridalix_luck_balance_1_2".
        String eventName = eventBuffer.append("_luck_balance_").append(level).append("_").append(balance).toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        LogUtil.d("trackLuckBalance:", "eventName:" + eventName);
        return eventName;
    }

    /**
     * True once setAfChannel has stored a non-null value. Passing null makes it false again.
     */
    public static boolean hasAfChannel() {
        return afChannel != null;
    }

    public static String getAfChannelBuyEventName() {
        String s = eventBuffer.append("_af_channel_buy").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return s;
    }

    public static void setAfChannel(String channel) {
        afChannel = channel;
    }

    public static String getAfFailEventName() {
        String s = eventBuffer.append("_af_fail").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return s;
    }

    /**
     * Replaces the buffer instead of editing it, so any old suffix is dropped and the trim point
     * moves to the new name's length.
     */
    public static void setGameName(String gameName) {
        EventNameBuilder.gameName = gameName;
        EventNameBuilder.eventBuffer = new StringBuffer(gameName);
    }

    public static String getAfSafeChannelEventName() {
        String s = eventBuffer.append("_af_safe_channel").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return s;
    }

    public static String getAfSuccEventName() {
        String s = eventBuffer.append("_af_succ").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return s;
    }

    public static String getAfChannel() {
        return afChannel;
    }

    /**
     * Gives the counted name without its count, e.g. "Bridalix_gametime". AlarmManager logs it on
     * every tick.
     */
    public static String getGameTimeBaseEventName() {
        String eventName = eventBuffer.append("_gametime").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return eventName;
    }

    public static String getLevelPlayEventName() {
        String s = eventBuffer.append("_level_play").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return s;
    }

    public static String getLuckBalanceBaseEventName() {
        String s = eventBuffer.append("_luck_balance").toString();
        eventBuffer.delete(gameName.length(), eventBuffer.length());
        return s;
    }
}
