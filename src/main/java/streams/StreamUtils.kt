package streams

import java.io.InputStream
import java.io.OutputStream

object StreamUtils {
    /** Copies [input] to [output]; a null output copies nothing. */
    @JvmStatic
    fun copy(input: InputStream, output: OutputStream?) {
        if (output != null) {
            input.copyTo(output)
        }
    }
}
