/*
 * Callbacks that report video ad readiness, either as an event or as a boolean flag.
 */
package os.sdk.ad.med.listener;

public interface VideoAdIsReadyListener{
    public void videoAdReady();
    public void isReady(boolean ready);}
