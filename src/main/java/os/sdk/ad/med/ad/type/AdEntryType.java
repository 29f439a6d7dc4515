package os.sdk.ad.med.ad.type;

/**
 * Interstitial entries by their index in AdCtl's lists (splash 0, resume 1, game end 2).
 */
public enum AdEntryType {
    SplashEnd(0);

    private final int value;

    AdEntryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
