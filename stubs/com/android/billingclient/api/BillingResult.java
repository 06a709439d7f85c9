package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult (not served): a response code and debug message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getDebugMessage() {
        return this.debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + this.responseCode + ", Debug Message: " + this.debugMessage;
    }

    public static final class Builder {
        private int responseCode;
        private String debugMessage = "";

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(this.responseCode, this.debugMessage);
        }
    }
}
