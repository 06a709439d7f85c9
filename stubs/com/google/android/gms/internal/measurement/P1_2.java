package com.google.android.gms.internal.measurement;

/** Stand-in for protobuf's ByteString as shaded into Play services (not public). */
public final class P1_2 {
    private final byte[] bytes;

    public P1_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte byteAt(int index) {
        return this.bytes[index];
    }

    public int size() {
        return this.bytes.length;
    }
}
