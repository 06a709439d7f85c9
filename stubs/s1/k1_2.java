package s1;

/** Stand-in for the Firebase Analytics service's app metadata (not served). */
public class k1_2 {
    public String b;
    public String x;
}
