package transcode;

import com.bumptech.glide.load.Options;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * The shared instance PASS_THROUGH uses mode 0 and returns its input unchanged.
 */
public final class GifBytesTranscoder implements ResourceTranscoder {
    public static final GifBytesTranscoder PASS_THROUGH = new GifBytesTranscoder(0);
    // 0 passes the input through, any other value copies the buffer into a byte array
    public final int mode;

    public GifBytesTranscoder(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transcode(Resource input, Options params) {
        switch (mode) {
            case 0:
                return input;
            default:
                {
                    // A read-only view has its own position, so copying later never moves the
                    // source buffer's position.
                    ByteBuffer buffer = ((GifDrawable) input.get()).getBuffer();
                    SafeArray arrayView;
                    if (!buffer.isReadOnly() && buffer.hasArray()) {
                        byte[] backing = buffer.array();
                        int arrayOffset = buffer.arrayOffset();
                        int limit = buffer.limit();
                        arrayView = new SafeArray(0, 0);
                        arrayView.data = backing;
                        arrayView.offset = arrayOffset;
                        arrayView.limit = limit;
                    } else {
                        arrayView = null;
                    }
                    byte[] bytes;
                    if (arrayView != null && arrayView.offset == 0 && arrayView.limit == arrayView.data.length) {
                        // Reuse the backing array when it holds exactly the buffer's contents
                        bytes = buffer.array();
                    } else {
                        // The copy starts at 0 and ends at limit, so bytes before the source
                        // position are included; a limit of 10 gives a 10-byte array.
                        ByteBuffer copy = buffer.asReadOnlyBuffer();
                        bytes = new byte[copy.limit()];
                        ((Buffer) copy).position(0);
                        copy.get(bytes);
                    }
                    // The resulting bytes are wrapped in a new BytesResource.
                    return new BytesResource(bytes);
                }
        }
    }
}
