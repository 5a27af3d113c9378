package rmk.plugins.analyzers.jFree;

import rmk.core.Debug;

/**
 * Exception that occurs when Results are inapt for chosen analyzer.
 */
public class InaptResultsException extends Throwable {

    /**
     * This text is the only message kept. toString returns it, and that is what the error dialogs
     * show.
     */
    String msg;

    public InaptResultsException(String msg) {
        this.msg = msg;
        // The error is logged as soon as the exception is constructed, whether or not it is ever
        // thrown.
        Debug.debugPrint(Debug.LogLevel.ERR, msg);
    }

    @Override
    public String toString() {
        return msg;
    }
}
