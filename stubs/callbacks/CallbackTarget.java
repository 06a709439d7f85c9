package callbacks;

/** Stand-in for a library listener that CallbackHost dispatches to (library not identified). */
public interface CallbackTarget {
}
