package s;

/** Stand-in for a pair of values that Crashlytics' report task carries (not served). */
public class b_2 {
    public Object b;
    public Object c;
}
