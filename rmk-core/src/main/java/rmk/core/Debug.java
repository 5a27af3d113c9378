package rmk.core;

/**
 * Provides output possibilities. Specifies how information is handled and to
 * be processed.
 */
public class Debug {

    /**
     * Specify the verbosity of the debugging information in terms of severity.
     */
    public static enum LogLevel {

        /**
         * Ordered from most to least severe; the filter below compares ordinals in this order.
         */
        ERR,
        WARN,
        INFO,
        DEBUG1,
        DEBUG2
    };
    /**
     * The default is the most verbose level, so every message is printed.
     */
    private static LogLevel verbosity = LogLevel.DEBUG2;

    /**
     * Print immediate debug output to stdout (System.out).
     * @param msg
     */
    public static void debugPrint(String msg) {
        // This overload ignores verbosity and always prints.
        System.out.println(msg);
    }

    /**
     * The exception argument is not printed; only the prefix and s are.
     */
    public static void debugPrint(LogLevel loglevel, Exception e, String s) {
        // Skips levels ranked after verbosity, e.g. with verbosity INFO, DEBUG1 and DEBUG2 are
        // dropped while ERR, WARN and INFO print.
        if ( loglevel.compareTo(verbosity) > 0) {
            return;
        }

        switch (loglevel) {
            case ERR:
                System.out.print("[ERR] ");
                break;
            case WARN:
                System.out.print("[WARN] ");
                break;
            case INFO:
                System.out.print("[INFO] ");
                break;
            case DEBUG1:
                System.out.print("[DEBUG1] ");
                break;
            case DEBUG2:
                System.out.print("[DEBUG2] ");
                break;
        }
        System.out.println(s);
    }

    public static void debugPrint(LogLevel loglevel, String s) {
        if (loglevel.compareTo(verbosity) > 0) {
            return;
        }

        switch (loglevel) {
            case ERR:
                System.out.print("[ERR] ");
                break;
            case WARN:
                System.out.print("[WARN] ");
                break;
            case INFO:
                System.out.print("[INFO] ");
                break;
            case DEBUG1:
                System.out.print("[DEBUG1] ");
                break;
            case DEBUG2:
                System.out.print("[DEBUG2] ");
                break;
        }
        System.out.println( s);
    }

    /**
     * Same filter and prefix as above, followed by "in origin: " before the message.
     */
    public static void debugPrint(LogLevel loglevel, String origin, String s) {
        if (loglevel.compareTo(verbosity) > 0) {
            return;
        }

        switch (loglevel) {
            case ERR:
                System.out.print("[ERR] ");
                break;
            case WARN:
                System.out.print("[WARN] ");
                break;
            case INFO:
                System.out.print("[INFO] ");
                break;
            case DEBUG1:
                System.out.print("[DEBUG1] ");
                break;
            case DEBUG2:
                System.out.print("[DEBUG2] ");
                break;
        }
        System.out.print("in " + origin + ": ");
        System.out.println(s);
    }

    /**
     * Get the calling method of this method.
     * @return Full qualified package and methodname as string .
     */
    public String getCurrentMethodName() {
        // Element 0 is this method, so element 1 is the method that called it.
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        return stackTraceElements[1].toString();
    }


    /**
     * Returns the verbosity in the level between:
     * {@link LogLevel#ERR} and {@link LogLevel#DEBUG2}
     * @return the verbosity
     */
    public static LogLevel getVerbosity() {
        return verbosity;
    }

    public static void setVerbosity(LogLevel newVerbosity) {
        verbosity = newVerbosity;
    }
}
