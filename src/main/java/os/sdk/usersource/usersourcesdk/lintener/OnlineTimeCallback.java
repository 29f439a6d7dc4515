package os.sdk.usersource.usersourcesdk.lintener;

/**
 * Called with the server's time as formatted text, or null when it could not be had.
 */
public interface OnlineTimeCallback {

    public void time(String time);
}
