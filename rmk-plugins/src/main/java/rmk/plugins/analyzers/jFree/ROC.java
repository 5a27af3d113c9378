/*
 * Draws ROC curves that set false accepts against false rejects for each algorithm run in the test
 * plan. They are offered through Display, PDF and SVG menu items, dispatched by Function ordinal.
 * visualizeROC reads the first two tests to run as the intra test, whose pairs should be accepted,
 * and the inter test, whose pairs should be rejected. It pairs their runs by index and sweeps a
 * distance threshold, giving one FAR/FRR point per step. Any failure while reading the plan
 * becomes an InaptResultsException, which each handler shows in an error dialog.
 */
package rmk.plugins.analyzers.jFree;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import rmk.SPInterfaces.AnalyzerSwing;
import rmk.SPMenu.MenuItem;
import rmk.SPMenu.SPMenuHandler;
import rmk.core.Debug;
import rmk.core.Result;
import rmk.core.Run;
import rmk.core.Test;
import rmk.core.TestPlan;

/**
 * Provides tools to visualize the Receiver Operating Characteristic (ROC) Chart.
 */
public class ROC extends AnalyzerSwing implements SPMenuHandler {

    private static String name = "ROC Chart";
    private static String bundleName = "Rihamark Default Analyzer Plugins";
    private static String description = "FIXME";
    private MenuItem itemDisplay = new MenuItem("Display",
            this,
            Function.ITEM_DISPLAY.ordinal());
    private MenuItem itemPDF;
    private MenuItem itemSVG;
    /**
     * Used both for the on-screen dialog and for the size of exported PDF and SVG files.
     */
    public static final int PREF_CHART_WIDTH = 600;
    public static final int PREF_CHART_HEIGHT = 600;
    /**
     * An error message to be displayed, if something in the test plan does not
     * suit the analyzer.
     */
    public static final String GENERIC_ERR_MSG = "Error: Analyzer can't create the requested statistics "
            + "out of the supplied test plan results.";

    private enum Function {

        ITEM_DISPLAY, ITEM_PDF, ITEM_SVG
    }

    public ROC() {
        super(name, bundleName, description);
        addSPMenuChild(itemDisplay);
        itemPDF = new MenuItem("Save as PDF", this, Function.ITEM_PDF.ordinal());
        addSPMenuChild(itemPDF);
        itemSVG = new MenuItem("Save as SVG", this, Function.ITEM_SVG.ordinal());
        addSPMenuChild(itemSVG);
    }

    protected static JFreeChart visualizeROC(TestPlan testplan) throws InaptResultsException {
        // A step of 0.05 gives about 21 thresholds from 0 to 1. The steps accumulate in floating
        // point, so rounding decides whether the point at exactly 1 is included.
        double thresholdStep = 0.05;

        XYSeriesCollection dataset = new XYSeriesCollection();

        try {
            // Index 0 must be the intra test and index 1 the inter test. If the plan lacks either,
            // the exception from get lands in the catch below.
            Test intraTest = testplan.getTestsToRun().get(0);
            Test interTest = testplan.getTestsToRun().get(1);

            for (int idx = 0; idx < intraTest.getRuns().size(); idx++) {
                Run intraRun = intraTest.getRuns().get(idx);
                // Runs are matched by position, so run idx of both tests should use the same
                // algorithm. The inter test needs at least as many runs as the intra test.
                Run interRun = interTest.getRuns().get(idx);

                // Including idx keeps each curve's name distinct even when one algorithm appears
                // in two runs.
                XYSeries rocCurve = new XYSeries("Algorithm " + idx + " : " + intraRun.getAlgorithm()
                        + " (" + intraRun.getAlgorithm().getBundleName() + ")");

                for (double threshold = 0.0; threshold <= 1; threshold += thresholdStep) {
                    // x is the FAR of the inter run and y the FRR of the intra run. As the
                    // threshold rises, FAR can only grow and FRR can only shrink.
                    rocCurve.add(getFAR(interRun, threshold), getFRR(intraRun, threshold));
                }

                dataset.addSeries(rocCurve);
            }

        } catch (Exception ex) {
            // Any exception, not only a missing test or run, is replaced here, so the dialog
            // always shows GENERIC_ERR_MSG.
            throw new InaptResultsException(GENERIC_ERR_MSG);
        }

        return createROCChart(dataset);
    }

    /**
     * FRR on an intra run: a pair whose distance is above the threshold is a false reject.
     * Example: distances 0.1, 0.3, 0.6 and 0.8 at threshold 0.5 give 2 rejects out of 4, so FRR is
     * 0.5. A run with no results gives 0.0/0, which is NaN rather than an exception.
     */
    private static double getFRR(Run run, double threshold) {
        double frr = 0.0;
        int falseRejects = 0;
        int correctAccepts = 0;

        for (Result result : run.getResults()) {
            if (result.distance > threshold) {
                falseRejects++;
            } else {
                correctAccepts++;
            }
        }

        frr = (double) falseRejects / run.getResults().size();

        Debug.debugPrint(Debug.LogLevel.DEBUG2,
                "Calculated a FRR of " + frr + " for threshold " + threshold);

        return frr;
    }

    /**
     * FAR on an inter run: a pair whose distance is at or below the threshold is a false accept.
     * With the same four distances at 0.5, FAR is also 2/4 = 0.5. A distance exactly equal to the
     * threshold counts as accepted here and is not rejected in getFRR, so both rates share one
     * boundary rule.
     */
    private static double getFAR(Run run, double threshold) {
        double far = 0.0;
        int falseAccepts = 0;
        int correctRejects = 0;

        for (Result result : run.getResults()) {
            if (result.distance <= threshold) {
                falseAccepts++;
            } else {
                correctRejects++;
            }
        }

        far = (double) falseAccepts / run.getResults().size();

        Debug.debugPrint(Debug.LogLevel.DEBUG2,
                "Calculated a FAR of " + far + " for threshold " + threshold);

        return far;
    }

    private static JFreeChart createROCChart(XYDataset dataset) {
        // The x axis is FAR and the y axis FRR. The legend and tooltips are on and URLs are off.
        JFreeChart chart = ChartFactory.createXYLineChart("ROC curve",
                "FAR (inter tests)",
                "FRR (intra tests)",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        chart.addSubtitle(new TextTitle("(Created with Rihamark)"));

        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setRangeGridlinePaint(Color.black);
        plot.setDomainGridlinePaint(Color.black);
        // Both axes are fixed to 0..1, the range every rate can take, so the axes don't rescale to
        // the data.
        plot.getDomainAxis().setLowerBound(0);
        plot.getDomainAxis().setUpperBound(1);
        plot.getRangeAxis().setLowerBound(0);
        plot.getRangeAxis().setUpperBound(1);

        return chart;
    }

    protected void displayPlot(ChartPanel chartPanel, JFrame mainFrame, int width, int height) {
        JDialog dialog = new JDialog(mainFrame);
        dialog.setLocationRelativeTo(mainFrame);
        dialog.add(chartPanel);
        dialog.setSize(width, height);
        dialog.setVisible(true);
    }

    public void executeHandler(int functionNumber) {
        // Numbers that match no Function ordinal are ignored.
        if (functionNumber == Function.ITEM_DISPLAY.ordinal()) {
            handlerDisplay();
        } else if (functionNumber == Function.ITEM_PDF.ordinal()) {
            handlerPDF();
        } else if (functionNumber == Function.ITEM_SVG.ordinal()) {
            handlerSVG();
        }
    }

    private void handlerDisplay() {
        JFreeChart jFreeChart;
        try {
            jFreeChart = visualizeROC(userInterface.getTestPlan());
        } catch (InaptResultsException ex) {
            // This always shows GENERIC_ERR_MSG, the only message visualizeROC builds its
            // exception with.
            JOptionPane.showMessageDialog(userInterface.getMainFrame(), ex, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        ChartPanel chartPanel = new ChartPanel(jFreeChart);
        displayPlot(chartPanel, userInterface.getMainFrame(), PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
    }

    private void handlerPDF() {
        JFreeChart jFreeChart;
        try {
            jFreeChart = visualizeROC(userInterface.getTestPlan());
        } catch (InaptResultsException ex) {
            JOptionPane.showMessageDialog(userInterface.getMainFrame(), ex, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");

        // An open dialog with its button relabeled "Save" serves as the save dialog. Only
        // APPROVE_OPTION writes; cancel and error both go to the else branch.
        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
                PrintChartPDF.saveChartAsPDF(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
            } catch (IOException ex) {
                // A failed write is only logged, and the user sees no dialog.
                Logger.getLogger(ROC.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }

    private void handlerSVG() {
        JFreeChart jFreeChart;
        try {
            jFreeChart = visualizeROC(userInterface.getTestPlan());
        } catch (InaptResultsException ex) {
            JOptionPane.showMessageDialog(userInterface.getMainFrame(), ex, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");

        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            PrintChartSVG.saveChartAsSVG(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }
}
