package com.google.android.gms.internal.measurement;

/**
 * Stand-in for protobuf's ByteString as shaded into Play services (not public): a(i) is byteAt,
 * d() is size.
 */
public final class P1_2 {
    private final byte[] bytes;

    public P1_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte a(int index) {
        return this.bytes[index];
    }

    public int d() {
        return this.bytes.length;
    }
}
