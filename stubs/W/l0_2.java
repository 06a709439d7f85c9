package W;

/** Stand-in for an ExoPlayer internal (not identified) whose b() TaskDispatcher's kind 8 runs. */
public class l0_2 {
    public void b() {
    }
}
