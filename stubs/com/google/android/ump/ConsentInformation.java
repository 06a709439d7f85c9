package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentInformation (not served). It starts as for a
 * user outside any consent region (consent and privacy options not required) and asks no server;
 * the setters are the stand-in's own, for tests and the start command to choose the branch.
 */
public class ConsentInformation {
    private int consentStatus = ConsentStatus.NOT_REQUIRED;
    private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED;

    public int getConsentStatus() {
        return this.consentStatus;
    }

    public void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return this.privacyOptionsRequirementStatus;
    }

    public void setPrivacyOptionsRequirementStatus(PrivacyOptionsRequirementStatus status) {
        this.privacyOptionsRequirementStatus = status;
    }

    /** As in UMP: ads may be requested once consent is obtained or not required. */
    public boolean canRequestAds() {
        return this.consentStatus == ConsentStatus.OBTAINED || this.consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED,
        REQUIRED,
        UNKNOWN
    }
}
