package rmk.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedList;

import rmk.SPInterfaces.Algorithm;
import rmk.SPInterfaces.Attack;

/**
 * Runs the jobs of a @link TestPlan for a @link Task: the attacks of each test
 * on copies of its images, then each algorithm over the image pairs, one
 * @link Run per algorithm. Finally the report is printed by @link Printer.
 */
public class Dispatcher {

    private TestPlan testplan;
    private Task task;

    /** Number of jobs (attacks and algorithms) done so far. */
    public int finishedTasks = 0;

    public Dispatcher(TestPlan testplan, Task task) {
        this.testplan = testplan;
        this.task = task;
    }

    /**
     * Returns early when the task is cancelled or a job fails; the report is
     * printed only when every job has run.
     */
    public void runTestplan() {
        if (testplan.isDeletePreviousResults()) {
            testplan.deleteResults();
        }
        try {
            for (Test test : testplan.getTestsToRun()) {
                Filer filer = new Filer(test);
                if (test.isProcessAttackChain()) {
                    copyOriginals(filer);
                    for (Attack attack : test.getAttacksToRun()) {
                        if (task.isCancelled()) {
                            return;
                        }
                        for (int i = 0; i < filer.getNumOfFiles(); i++) {
                            attack.runAttack(filer.getFileAttacked(i).toString());
                        }
                        jobFinished();
                    }
                }
                for (Algorithm algorithm : test.getAlgorithmsToRun()) {
                    if (task.isCancelled()) {
                        return;
                    }
                    test.getRuns().add(runAlgorithm(test, filer, algorithm));
                    jobFinished();
                }
            }
        } catch (Exception e) {
            Debug.debugPrint(Debug.LogLevel.ERR, e, "Testplan stopped, a job failed: " + e);
            return;
        }
        new Printer(testplan).print();
    }

    private void jobFinished() {
        finishedTasks++;
        task.reportProgress(finishedTasks);
    }

    /**
     * The attack chain works on fresh copies of the originals.
     */
    private void copyOriginals(Filer filer) throws IOException {
        for (int i = 0; i < filer.getNumOfFiles(); i++) {
            File attacked = filer.getFileAttacked(i);
            Files.createDirectories(attacked.getParentFile().toPath());
            Files.copy(filer.getFileOriginal(i).toPath(), attacked.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Intra compares each original with its own attacked copy; Inter compares
     * each original with the attacked copies of all other images.
     */
    private Run runAlgorithm(Test test, Filer filer, Algorithm algorithm) {
        long start = System.nanoTime();
        LinkedList<Result> results = new LinkedList<>();
        int numOfFiles = filer.getNumOfFiles();
        if (test.testType.equals("Inter")) {
            boolean fast = test.isFastInterTest() && algorithm.isAccessToHashValues();
            if (fast) {
                for (int i = 0; i < numOfFiles; i++) {
                    filer.addFileOriginalHash(i, algorithm.getHash(filer.getFileOriginal(i)));
                    filer.addFileAttackedHash(i, algorithm.getHash(filer.getFileAttacked(i)));
                }
            }
            for (int i = 0; i < numOfFiles; i++) {
                for (int j = 0; j < numOfFiles; j++) {
                    if (i == j) {
                        continue;
                    }
                    double distance = fast
                            ? algorithm.cmpHashes(filer.getFileOriginalHash(i), filer.getFileAttackedHash(j))
                            : algorithm.cmpImages(filer.getFileOriginal(i), filer.getFileAttacked(j));
                    results.add(newResult(filer.getFileOriginal(i), filer.getFileAttacked(j), distance));
                }
            }
        } else {
            for (int i = 0; i < numOfFiles; i++) {
                double distance = algorithm.cmpImages(filer.getFileOriginal(i), filer.getFileAttacked(i));
                results.add(newResult(filer.getFileOriginal(i), filer.getFileAttacked(i), distance));
            }
        }
        return new Run(algorithm, results, (System.nanoTime() - start) / 1e9);
    }

    private static Result newResult(File pathA, File pathB, double distance) {
        Result result = new Result();
        result.pathA = pathA;
        result.pathB = pathB;
        result.distance = distance;
        return result;
    }
}
