package rmk.SPArguments;

/**
 * Base type of the arguments a plugin exposes through its @link TestItem.
 */
public class SPArgument {}
