package rmk.core;

/**
 * Provides callback mechanism from {@link Task} to GUI.
 */
public interface TaskReport {

    /**
     * Called from the worker thread, not from the GUI thread.
     */
    public void reportFinished(boolean finished);
    public void reportProgress(int progress);

}
