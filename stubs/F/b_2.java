package F;

/**
 * Stand-in for Glide's ByteBufferUtil.SafeArray, which is not public: a buffer's backing array a,
 * its offset b and its limit c.
 */
public final class b_2 {
    public byte[] a;
    public int b;
    public int c;

    public b_2(int offset, int limit) {
        this.b = offset;
        this.c = limit;
    }
}
