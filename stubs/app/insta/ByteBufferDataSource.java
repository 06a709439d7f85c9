package app.insta;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Stand-in for Glide's media data source over a ByteBuffer (not public). */
public final class ByteBufferDataSource extends MediaDataSource {
    private final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        if (position >= buffer.limit()) {
            return -1;
        }
        buffer.position((int) position);
        int count = Math.min(size, buffer.remaining());
        buffer.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
