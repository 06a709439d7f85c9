package s1;

/** Stand-in for the Firebase Analytics service's data source (not served). */
public class i0_2 {
    public e1_2 b = new e1_2();
}
