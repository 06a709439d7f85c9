package S2;

/** Stand-in for Firebase Remote Config's ConfigUpdateListener (not served): a = onError, b = onUpdate. */
public interface b_2 {
    void a(f error);

    void b(a_2 configUpdate);
}
