package T1;

/** Stand-in for the Play services client key that an Api descriptor names (not served). */
public final class e {
    public e(int kind) {
    }
}
