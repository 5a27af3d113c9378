package rmk.SPMenu;

/**
 * Handles the events of menu items.
 */
public interface SPMenuHandler {

    /** Dispatch function number to responsible methods. */
    void executeHandler(int functionNumber);
}
