package os.sdk.usersource.usersourcesdk.lintener;

/**
 * Told whether the device is connected each time connectivity changes.
 */
public interface NetWorkStatusListener {
    public void netWorkStatus(boolean connected);
}
