package S2;

import java.util.Set;

/** Stand-in for Firebase Remote Config's ConfigUpdate (not served): a = the updated keys. */
public final class a_2 {
    public final Set<String> a;

    public a_2(Set<String> updatedKeys) {
        this.a = updatedKeys;
    }
}
