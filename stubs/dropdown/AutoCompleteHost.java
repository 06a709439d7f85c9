package dropdown;

/**
 * Stand-in for Material's dropdown menu internals (not public) that TaskDispatcher's kind 9
 * updates.
 */
public interface AutoCompleteHost {
    void update(boolean animate);
}
