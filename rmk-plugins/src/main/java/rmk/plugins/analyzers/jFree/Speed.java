package rmk.plugins.analyzers.jFree;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import rmk.SPInterfaces.AnalyzerSwing;
import rmk.SPMenu.MenuItem;
import rmk.SPMenu.SPMenuHandler;
import rmk.core.Debug;
import rmk.core.Run;
import rmk.core.Test;
import rmk.core.TestPlan;

/**
 * This class is responsible for visualizing a run's speed in seconds.
 * 
 */
public class Speed extends AnalyzerSwing implements SPMenuHandler {
    
    /* Plugin information */
    private static String name = "Speed";
    private static String bundleName = "Rihamark Default Analyzer Plugins";
    private static String description = "FIXME";
    /**
     * The item's function number is the ordinal of Function, and executeHandler matches on that
     * same ordinal.
     */
    private MenuItem itemDisplay = new MenuItem("Display", this, Function.ITEM_DISPLAY.ordinal());
    private MenuItem itemPDF;
    private MenuItem itemSVG;
    
    /**
     * Menu functions of the sub-plugin.
     */
    private enum Function {
        /**
         * The constant order determines the ordinals wired into the menu items.
         */
        ITEM_DISPLAY, 
        ITEM_PDF,
        ITEM_SVG;
    }

    /* width and height of the diagram */
    public static final int PREF_CHART_WIDTH = 600;
    /**
     * This is a wide, short format for the horizontal bar chart, and it is reused for both display
     * and export.
     */
    public static final int PREF_CHART_HEIGHT = 300;
    
    /* **************************************************************** */
    
    /**
     * Constructor. Adds new sub-plugin's "DISPLAY", "PDF" and "SVG".
     */
    public Speed() {
        super(name, bundleName, description);
        addSPMenuChild(itemDisplay);
        itemPDF = new MenuItem("Save as PDF", this, Function.ITEM_PDF.ordinal());
        addSPMenuChild(itemPDF);
        itemSVG = new MenuItem("Save as SVG", this, Function.ITEM_SVG.ordinal());
        addSPMenuChild(itemSVG);
    }
    
    /**
     * Visualizes a speed bar chart for a given testplan.
     * 
     * @param testplan the testplan
     * @return the JFreeChart bar chart ready to print 
     */
    protected static JFreeChart visualizeSpeed(TestPlan testplan) {
        // put the data into JFreeChart's format
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // The run index continues across tests, so each category label is unique even when an
        // algorithm repeats.
        int idxRun = 0;
        for (Test test : testplan.getTestsToRun()) {
            for (Run run : test.getRuns()) {
                // All bars share the single row key "Testplan", so they form one series and need
                // no legend. DefaultCategoryDataset replaces the value when a row and column key
                // pair is repeated, so the run index is what keeps the bars separate.
                dataset.addValue(run.getElapsedTimeSec(), "Testplan", run.getAlgorithm().getName() + "\n(Run " + idxRun + ")");
                // increase run index
                idxRun++;
            }
        }
        // create a speed chart
        return createSpeedChart(dataset);
    }
    
    /**
     * Thin wrapper for creating a bar chart of the data set.
     * 
     * @param data the data to plot
     * @return the bar chart
     */
    private static JFreeChart createSpeedChart(CategoryDataset data) {
        // The orientation is horizontal, so the algorithm labels appear on the vertical axis. The
        // legend is off because only one series exists.
        JFreeChart chart = ChartFactory.createBarChart(
                                                          "Speed comparison",
                                                          "Algorithm",
                                                          "Time (in seconds)",
                                                          data,                      //Data//
                                                          PlotOrientation.HORIZONTAL,
                                                          false,                       // Show Legend//
                                                          true,                       // Use tooltips//
                                                          false                       // Configure chart to generate URLs?//
                                                          );
        
        // Add the signature as small text to the chart
        chart.addSubtitle(new TextTitle("(Created with Rihamark)"));
        // createBarChart produces a CategoryPlot, which makes this cast hold.
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setRangeGridlinePaint(Color.black);
        plot.setDomainGridlinePaint(Color.black);
        // The labels contain a line break before the run number, so allowing up to three lines
        // keeps the run number visible.
        plot.getDomainAxis().setMaximumCategoryLabelLines(3);
        // A ratio of 1.0 lets a label take up the full category width before it wraps.
        plot.getDomainAxis().setMaximumCategoryLabelWidthRatio(1.0f);
        return chart;
    }
    
    /**
     * Thin wrapper for displaying a plot in a dialog.
     * 
     * @param chartPanel the chart to display
     * @param mainFrame the main window
     * @param width the dialog width
     * @param height the dialog height
     */
    protected void displayPlot(ChartPanel chartPanel, JFrame mainFrame, int width, int height)
    {
        // A window shows the chart
        JDialog dialog = new JDialog(mainFrame);
        dialog.setLocationRelativeTo(mainFrame);
        dialog.add(chartPanel);
        dialog.setSize(width,height);
        dialog.setVisible(true);
    }
    
    /**
     * Handles the menu's behavior. Distinguishes between the choosen action.
     * 
     * @param functionNumber number that determines the choosen action 
     */
    @Override
    public void executeHandler(int functionNumber) {
        // Function numbers that match no ordinal fall through with no action.
        if (functionNumber == Function.ITEM_DISPLAY.ordinal()) {
            handlerDisplay();
        } else if (functionNumber == Function.ITEM_PDF.ordinal()) {
            handlerPDF();
        } else if (functionNumber == Function.ITEM_SVG.ordinal()) {
            handlerSVG();
        }
    }
    
    /**
     * Called if the user wants to display the speed.
     */
    private void handlerDisplay() {
        // The chart is built fresh from the current plan each time the display is requested.
        JFreeChart jFreeChart = visualizeSpeed(userInterface.getTestPlan());  
        ChartPanel chartPanel = new ChartPanel(jFreeChart);
        displayPlot(chartPanel, userInterface.getMainFrame(), PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
    }
    
    /**
     * Called if the user wants to save the speed as PDF.
     */
    private void handlerPDF() {
        JFreeChart jFreeChart = visualizeSpeed(userInterface.getTestPlan());  
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");
        // An open dialog is relabelled "Save", and the chosen file is treated as the output
        // target.
        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
                PrintChartPDF.saveChartAsPDF(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
            } catch (IOException ex) {
                // A PDF write failure is logged at SEVERE level and does not reach the user.
                Logger.getLogger(Speed.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }
    
    /**
     * Called if the user wants to save the speed as SVG.
     */
    private void handlerSVG() {
        JFreeChart jFreeChart = visualizeSpeed(userInterface.getTestPlan());  
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");
        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // No exception handling surrounds the SVG export.
            PrintChartSVG.saveChartAsSVG(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }
}
