package os.sdk.usersource.usersourcesdk.lintener;

/**
 * Called with the name of an online-time event.
 */
public interface OnlineTimeCallback {

    public void time(String eventName);
}
