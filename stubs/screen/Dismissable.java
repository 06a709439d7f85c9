package screen;

/** Stand-in for the library dialog host TaskDispatcher's kind 4 dismisses (an androidx internal). */
public interface Dismissable {
    void dismiss(boolean allowStateLoss);
}
