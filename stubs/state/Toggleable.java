package state;

/**
 * Stand-in for the library object TaskDispatcher's kind 2 switches off (an androidx/Material
 * internal).
 */
public interface Toggleable {
    void setActive(boolean active);
}
