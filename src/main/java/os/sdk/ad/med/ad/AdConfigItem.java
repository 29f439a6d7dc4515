package os.sdk.ad.med.ad;

/**
 * One configured ad unit: its id and the platform that serves it.
 */
public class AdConfigItem {
    private String adId;
    private String adPlatform;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }
}
