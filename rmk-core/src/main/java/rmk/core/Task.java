package rmk.core;

/**
 * Worker thread.
 */
public class Task extends Thread {

    /**
    * Reference to dispatcher, not to object which is given back to GUI
     */
    private Dispatcher dispatcher;

    /**
    * Current testplan, currently getting processed
     */
    private TestPlan testplan;

    /**
     * Cancelled by user over the progress bar dialog.
     */
    private boolean cancelled = false;


    /**
     * Receives the progress updates and the final report; calls to reportFinished are made on this
     * worker thread.
     */
    private final TaskReport taskCaller;

    public Task(TestPlan testplan, TaskReport taskCaller) {
        this.testplan = testplan;
        // The dispatcher keeps a reference to this task and updates finishedTasks as jobs
        // complete.
        this.dispatcher = new Dispatcher(testplan, this);
        this.taskCaller = taskCaller;
    }


    /**
     * Start hashing algorithms and categorize all results in prepared struct.
     */
    @Override
    public void run() {
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Executing worker thread.");
        // Blocks until the dispatcher returns, whether all jobs finished or it stopped early.
        dispatcher.runTestplan();
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Worker thread is done.");
        /** Report whether all jobs were finished */
        if (getNumOfJobs() == getProgress()) {
            // Reports true only when finished tasks equal the testplan's job count, so stopping
            // early reports false.
            taskCaller.reportFinished(true);
        }
        else {
            taskCaller.reportFinished(false);
        }
    }

    /**
     * Update progress in GUI.
     * @param progress
     */
    public void reportProgress(int progress) {
        taskCaller.reportProgress(progress);
    }

    /**
     * Get finished tasks from progress object.
     * @return number of finished tasks
     */
    public int getProgress() {
        return dispatcher.finishedTasks;
    }

    public int getNumOfJobs() {
        return testplan.getNumOfJobs();
    }

    /**
     * Get if task was cancelled by user.
     * @return true if cancelled, otherwise false.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Set if task was cancelled by user.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
