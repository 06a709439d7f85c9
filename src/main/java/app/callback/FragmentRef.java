package app.callback;

/**
 * A reference to the page that owns a list, handed to the list's adapters: kind 18 is the saved
 * list (target: the FeedFragment), whose item clicks (ItemAdapter) and load-more row
 * (LoadMoreAdapterWrapper) read the fragment back from target.
 */
public final class FragmentRef {
    public final Object target;

    public final int kind;

    public FragmentRef(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
