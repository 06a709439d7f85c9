package app.billing;

/**
 * Holds the progress of BillingManager.queryVipStatus across suspensions.
 */
public final class PurchaseContinuation extends S3.c_2 {
    public Object result;
    public int state;
    public final BillingManager billing;

    public PurchaseContinuation(BillingManager billingManager, Q3.d_2 continuation) {
        super(continuation);
        this.billing = billingManager;
    }

    // Resumes the suspended call with the delivered result
    @Override
    public final Object i(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumed call, on top of the stored step.
        this.state |= Integer.MIN_VALUE;
        return BillingManager.queryVipStatus(this.billing, null, this);
    }
}
