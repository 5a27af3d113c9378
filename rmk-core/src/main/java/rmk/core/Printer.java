/*
 * Builds a single text report of a testplan, covering its tests, their runs and each image pair's
 * distance. The report is printed to stdout, and it is also written to the testplan's result path
 * when saveResult is set.
 */
package rmk.core;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Print a given @link TestPlan to stdout and, if requested, save it to a file.
 */
public class Printer {

    private TestPlan testplan;

    public Printer(TestPlan testplan) {
        this.testplan = testplan;
    }

    
    /**
     * The text is built once, so stdout and the file get the same report.
     */
    public void print() {
        String s = mkString();
        printStdout(s);
        if (testplan.saveResult) {
            printFile(s);
        }
    }

/**
 * Reads content from a testplan, in order to print it to a file.
 * @return textual report of the testplan
 */
    private String mkString() {
        String s = "";
        s += "++++++ Rihamark Testplan ++++++\n" +
             "\nName of testplan: "      + testplan.toString();

        for (Test test : testplan.getTestsToRun() ) {
            // The value -1 marks a test with no runs. Otherwise the image count comes from the
            // first run's result list, so a first run with 12 results reports 12.
            int numOfImages = -1;
            if (test.getRuns().size() > 0){
                numOfImages = test.getRuns().element().getResults().size();
            }
            s  += "\n\n" +
                    "------ Test ------\n" +
                    "\nName of test: "      + test                         + "\n" +
                    "Test Type: "           + test.testType                + "\n" +
                    "Image Folder: "        + test.getImageDir()        + "\n" +
                    "Attack Image Folder: " + test.getImageAttackDir()  + "\n" +
                    "Number of images: "    + numOfImages;

            for (Run run : test.getRuns() ) {
                s += "\n\n" +
                     "~~~~~~ Run ~~~~~~\n" +
                     "\n"                    + run.toString()         + "\n" +
                     "Time elapsed: "        + run.getElapsedTimeSec() + " sec.\n" +
                     "Mean Distance: "       + run.getMeanDistance()   + "\n\n";

                // Each image pair gets one line: original path, attacked path and distance,
                // separated by a tab, two bars and a tab.
                for (Result res : run.getResults()) {
                    s  += res.pathA.toString() + "\t||\t" +
                          res.pathB.toString() + "\t||\t" +
                          res.distance                           + "\n";
                }
                s += "\n~~~~~~ End of Run ~~~~~~";
            }
            s += "\n\n------ End of Test ------";
        }
        s += "\n\n++++++ End of Rihamark Testplan ++++++\n";
        return s;
    }

    private void printStdout(String s) {
        System.out.println(s);
    }

    /** Writes the report as plain text to the result path of the testplan. */
    private void printFile(String s) {
        // If the file cannot be opened or written, the error is only logged, and the stdout report
        // has already been printed.
        try {
            FileOutputStream out = new FileOutputStream(testplan.resultPath);
            PrintStream p = new PrintStream(out);
            p.print(s);
            p.close();
        } catch (Exception e) {
            Debug.debugPrint(Debug.LogLevel.ERR, e, "Could not write the testplan result file to disk.");
        }
    }
}
