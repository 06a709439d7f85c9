/*
 * Carries the resumption state of BillingManager.acknowledgePurchase; each resume stores the
 * delivered value and re-enters that method with this continuation.
 */
package app.billing;

public final class AcknowledgeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final BillingManager billing;

    public AcknowledgeContinuation(BillingManager billingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.billing = billingManager;
    }

    // Resumes the suspended call with the delivered result
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state before re-entering acknowledgePurchase.
        this.state |= Integer.MIN_VALUE;
        return this.billing.acknowledgePurchase(null, this);
    }
}
