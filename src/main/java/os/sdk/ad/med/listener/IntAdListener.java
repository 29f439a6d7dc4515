/*
 * Callbacks that report when the ad being watched starts and closes.
 */
package os.sdk.ad.med.listener;

public interface  IntAdListener {
    void onIntAdStarted();
    void onIntAdClosed();

}
