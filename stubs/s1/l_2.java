package s1;

/** Stand-in for the Firebase Analytics service's data store (not served): it stores nothing. */
public class l_2 {
    public Object r0(String appId) {
        return null;
    }
}
