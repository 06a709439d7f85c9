package providers;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Firebase's LazySet (not served): providers waiting, then the values. */
public class LazySet {
    public Set values;
    public final Set providers = new HashSet();
}
