/*
 * Builds a line chart of the average distance each algorithm produced in each test of the current
 * test plan. It offers the chart through three menu items: show it in a dialog, save it as PDF, or
 * save it as SVG. Each menu item carries the ordinal of a Function constant, and executeHandler
 * maps that number back to a handler. Every handler rebuilds the chart from the user interface's
 * test plan, so it reflects the present results. visualizeEffectOfAttack gathers the averages and
 * createEffectOfAttackChart styles them.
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
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

import rmk.SPInterfaces.AnalyzerSwing;
import rmk.SPMenu.MenuItem;
import rmk.SPMenu.SPMenuHandler;
import rmk.core.Debug;
import rmk.core.Result;
import rmk.core.Run;
import rmk.core.Test;
import rmk.core.TestPlan;

/**
 * Provides tools to visualize the Effect of Attack.
 */
public class EffectOfAttack extends AnalyzerSwing implements SPMenuHandler {

    private static String name = "Effect of Attack";
    private static String bundleName = "Rihamark Default Analyzer Plugins";
    private static String description = "FIXME";
    /**
     * Created during field initialization, after the superclass constructor and before the
     * constructor body registers it. All three items name this object as their handler.
     */
    private MenuItem itemDisplay = new MenuItem("Display",
            this,
            Function.ITEM_DISPLAY.ordinal());
    private MenuItem itemPDF;
    private MenuItem itemSVG;
    /**
     * Used both for the on-screen dialog and for the size of exported PDF and SVG files.
     */
    public static final int PREF_CHART_WIDTH = 800;
    public static final int PREF_CHART_HEIGHT = 600;

    /**
     * Only each constant's ordinal is passed to MenuItem and compared in executeHandler, so
     * reordering the constants renumbers all items consistently.
     */
    private enum Function {

        ITEM_DISPLAY, ITEM_PDF, ITEM_SVG
    }

    public EffectOfAttack() {
        super(name, bundleName, description);
        addSPMenuChild(itemDisplay);
        itemPDF = new MenuItem("Save as PDF", this, Function.ITEM_PDF.ordinal());
        addSPMenuChild(itemPDF);
        itemSVG = new MenuItem("Save as SVG", this, Function.ITEM_SVG.ordinal());
        addSPMenuChild(itemSVG);
    }

    protected static JFreeChart visualizeEffectOfAttack(TestPlan testplan) throws InaptResultsException {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Each run becomes one value, keyed by algorithm name as row and test name as column, so
        // each algorithm gets one line across the tests.
        for (Test test : testplan.getTestsToRun()) {
            for (Run run : test.getRuns()) {
                double distSum = 0.0;
                for (Result result : run.getResults()) {
                    distSum += result.distance;
                }
                // Example: distances 0.2, 0.4 and 0.6 give 1.2 / 3 = 0.4. A run with no results
                // divides 0.0 by 0 and yields NaN instead of throwing. Two runs with the same
                // algorithm name in one test share a cell, and addValue keeps only the later
                // average.
                double distAvg = distSum / run.getResults().size();
                // void addValue(double value, Comparable rowKey, Comparable columnKey)
                dataset.addValue(distAvg, run.getAlgorithm().getName(), test.getTestName());
            }
        }

        return createEffectOfAttackChart(dataset);
    }

    private static JFreeChart createEffectOfAttackChart(DefaultCategoryDataset dataset) {
        // The three flags after the orientation turn on the legend and tooltips and turn off URLs.
        JFreeChart chart = ChartFactory.createLineChart("Effect of Attack",
                "Name of Test",
                "Average Distance",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        chart.addSubtitle(new TextTitle("(Created with Rihamark)"));

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setRangeGridlinePaint(Color.black);
        plot.setDomainGridlinePaint(Color.black);
        // The value axis is fixed to 0..1, so averages outside that range fall out of view instead
        // of rescaling the axis.
        plot.getRangeAxis().setLowerBound(0);
        plot.getRangeAxis().setUpperBound(1);

        // The cast holds because createLineChart builds its plot with a LineAndShapeRenderer.
        // Showing shapes marks each test's value on the line.
        LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
        renderer.setBaseShapesVisible(true);
        renderer.setDrawOutlines(true);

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
            jFreeChart = visualizeEffectOfAttack(userInterface.getTestPlan());
        } catch (InaptResultsException ex) {
            // The dialog shows ex, whose toString returns the message it was built with.
            JOptionPane.showMessageDialog(userInterface.getMainFrame(), ex, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        ChartPanel chartPanel = new ChartPanel(jFreeChart);
        displayPlot(chartPanel, userInterface.getMainFrame(), PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
    }

    private void handlerPDF() {
        JFreeChart jFreeChart;
        try {
            jFreeChart = visualizeEffectOfAttack(userInterface.getTestPlan());
        } catch (InaptResultsException ex) {
            JOptionPane.showMessageDialog(userInterface.getMainFrame(), ex, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");

        // An open dialog with its button relabeled "Save" serves as the save dialog. Only
        // APPROVE_OPTION writes; cancel and error both fall to the else branch.
        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
                PrintChartPDF.saveChartAsPDF(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
            } catch (IOException ex) {
                // A failed write is only logged, and the user sees no dialog.
                Logger.getLogger(EffectOfAttack.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }

    private void handlerSVG() {
        JFreeChart jFreeChart;
        try {
            jFreeChart = visualizeEffectOfAttack(userInterface.getTestPlan());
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
