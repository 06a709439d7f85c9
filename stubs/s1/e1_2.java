package s1;

/**
 * Stand-in for the Firebase Analytics measurement service (not served): keeps no data and hands
 * out no app instance id.
 */
public class e1_2 {
    public l_2 d = new l_2();
    public final e1_2 p = this;

    public static void D(Object component) {
    }

    public void a() {
    }

    public void a(String message) {
    }

    public i_2 G(String appId) {
        return new i_2();
    }

    public e1_2 E(k1_2 request) {
        return this;
    }

    public String H() {
        return null;
    }

    public e1_2 zzaA() {
        return this;
    }
}
