/*
 * Callback contract for an attribution result or an attribution failure message.
 */
package os.sdk.usersource.usersourcesdk.lintener;

public interface AFReturnListener {
    public void onAFReturnChannel(boolean isFirstLunch, boolean isFindOrganic);

    public void onAFReturnFailure(String errorMsg);
}
