package s1;

/** Stand-in for the Firebase Analytics consent settings (not served): nothing is granted. */
public class i_2 {
    public static i_2 b(String consent) {
        return new i_2();
    }

    public boolean f(h_2 type) {
        return false;
    }
}
