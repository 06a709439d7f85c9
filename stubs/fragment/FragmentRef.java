package fragment;

/**
 * Stand-in for the R8-merged library lambda (kind 5 on a scroll.ScrollHost) that TaskDispatcher's
 * kind 3 posts; the library body does nothing here.
 */
public final class FragmentRef implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentRef(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
