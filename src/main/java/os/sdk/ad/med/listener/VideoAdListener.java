/*
 * Callbacks for a video ad granting its reward and for it closing.
 */
package os.sdk.ad.med.listener;

public interface VideoAdListener {
    public void videoAdReward();
    public void videoAdClose();}
