package rmk.SPMenu;

/**
 * Base class of menu entries such as @link MenuItem.
 */
public class SPMenuChild {}
