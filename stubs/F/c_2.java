package F;

/**
 * Stand-in for the static field of Glide's ByteBufferUtil (not public) that the transcoder reads
 * only to load the class.
 */
public final class c_2 {
    public static int a;
}
