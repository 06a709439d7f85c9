package transcode;

/**
 * Stand-in for Glide's ByteBufferUtil.SafeArray, which is not public: a buffer's backing array
 * data, its offset and its limit.
 */
public final class SafeArray {
    public byte[] data;
    public int offset;
    public int limit;

    public SafeArray(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
