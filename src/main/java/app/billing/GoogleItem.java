/*
 * Pairs a product id with a transaction id and gives them field-based equality, hashing and a
 * readable form. Two items are equal only when both strings are equal.
 */
package app.billing;

public final class GoogleItem {
    public final String productId;
    public final String transactionId;

    public GoogleItem(String productId, String transactionId) {
        this.productId = productId;
        this.transactionId = transactionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoogleItem)) {
            return false;
        }
        GoogleItem googleItem = (GoogleItem) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.productId, googleItem.productId) && kotlin.jvm.internal.Intrinsics.areEqual(this.transactionId, googleItem.transactionId);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the product hash plus the transaction hash. This throws
        // NullPointerException on a null field, whereas equals accepts nulls.
        return this.transactionId.hashCode() + (this.productId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GoogleItem(productID=");
        sb.append(this.productId);
        sb.append(", transactionID=");
        return sb.append(this.transactionId).append(")").toString();
    }
}
