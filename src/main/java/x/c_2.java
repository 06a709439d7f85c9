package x;

import com.bumptech.glide.load.Options;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * The shared instance c uses mode 0 and returns its input unchanged.
 */
public final class c_2 implements a_2 {
    public static final c_2 c = new c_2(0);
    // 0 passes the input through, any other value copies the buffer into a byte array
    public final int b;

    public c_2(int mode) {
        b = mode;
    }

    @Override
    public final Resource u(Resource input, Options params) {
        switch (b) {
            case 0:
                return input;
            default:
                {
                    // A read-only view has its own position, so copying later never moves the
                    // source buffer's position.
                    ByteBuffer buffer = ((GifDrawable) input.get()).getBuffer();
                    int ignored = F.c_2.a;
                    F.b_2 arrayView;
                    if (!buffer.isReadOnly() && buffer.hasArray()) {
                        byte[] backing = buffer.array();
                        int arrayOffset = buffer.arrayOffset();
                        int limit = buffer.limit();
                        arrayView = new F.b_2(0, 0);
                        arrayView.a = backing;
                        arrayView.b = arrayOffset;
                        arrayView.c = limit;
                    } else {
                        arrayView = null;
                    }
                    byte[] bytes;
                    l1: {
                        // Reuse the backing array when it holds exactly the buffer's contents
                        if (arrayView != null && arrayView.b == 0) {
                            int length = arrayView.a.length;
                            if (arrayView.c == length) {
                                bytes = buffer.array();
                                break l1;
                            }
                        }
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
