package com.applovin.sdk;

/**
 * Stand-in for the SDK's configuration (see AppLovinSdk): the stand-in knows no consent dialog.
 */
public class AppLovinSdkConfiguration {
    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }

    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.UNKNOWN;
    }
}
