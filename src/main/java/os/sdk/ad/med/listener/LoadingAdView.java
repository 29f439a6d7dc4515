/*
 * Contract for a view that can be shown, hidden and checked for playback.
 */
package os.sdk.ad.med.listener;

public interface LoadingAdView {

    public void hideWindow();

    public boolean isPlaying();

    public void showWindow();
}
