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
import org.jfree.chart.axis.NumberAxis;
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
 * This class creates a scatter plot diagram that visualizes the score 
 * distributions among runs.
 */
public class ScoreDistribution extends AnalyzerSwing implements SPMenuHandler {
    
    /* Plugin information */
    private static String name = "Score Distribution";
    private static String bundleName = "Rihamark Default Analyzer Plugins";
    private static String description = "FIXME";
    /**
     * The integer passed to each menu item is the enum ordinal, which executeHandler compares
     * against, so reordering the Function constants changes which handler each item triggers.
     */
    private MenuItem itemDisplay = new MenuItem("Display", this, Function.ITEM_DISPLAY.ordinal());
    private MenuItem itemPDF;
    private MenuItem itemSVG;
    
    /**
     * Menu functions of the sub-plugin.
     */
    private enum Function {
        /**
         * The declaration order fixes the ordinals used as menu function numbers; the constructor
         * and executeHandler both depend on it.
         */
        ITEM_DISPLAY, 
        ITEM_PDF,
        ITEM_SVG;
    }
    
    /* width and height of the diagram */
    public static final int PREF_CHART_WIDTH = 800;
    /**
     * These sizes are used both for the display dialog and for the exported PDF and SVG files, so
     * the saved charts match what is shown on screen.
     */
    public static final int PREF_CHART_HEIGHT = 600;
    
    /* **************************************************************** */
    
    /**
     * Constructor. Adds new sub-plugin's "DISPLAY", "PDF" and "SVG".
     */
    public ScoreDistribution() {
        // The plugin name, bundle name and description are passed up before any menu child is
        // added.
        super(name, bundleName, description);
        // itemDisplay is created in its field initializer, while the PDF and SVG items are created
        // here, so the menu order is Display, PDF, SVG.
        addSPMenuChild(itemDisplay);
        itemPDF = new MenuItem("Save as PDF", this, Function.ITEM_PDF.ordinal());
        addSPMenuChild(itemPDF);
        itemSVG = new MenuItem("Save as SVG", this, Function.ITEM_SVG.ordinal());
        addSPMenuChild(itemSVG);
    }
    
    /**
     * Visualizes a score distribution scatter plot for a given testplan.
     * 
     * @param testplan the testplan
     * @return the JFreeChart scatter plot ready to print 
     */
    protected JFreeChart visualizeScoreDistribution(TestPlan testplan) {
        // - put the data into JFreeChart's format
        // - each image is stored on the x-axis by its index
        // - plotting the distance to a real valued y-axis, each run rep 
        // creates it's own data series
        // - each series get's it's own color (automatic)
        XYSeriesCollection dataset = new XYSeriesCollection();
        
        // The run index counts across all tests in the plan, not within one test, so every series
        // label stays unique. For example, two tests with two runs each give Run 0 to Run 3.
        int idxRun = 0;
        // Only the tests returned by getTestsToRun are plotted; an empty plan yields an empty
        // dataset and a chart with no points.
        for (Test test : testplan.getTestsToRun()) {
            for (Run run : test.getRuns()) {
                // The image index restarts at zero for each run, so the same x position refers to
                // the same result position in every run.
                int idxImage = 0;
                // label will contain the name of the algorithm and the index
                String label = String.format("%s\n(Run %d, Mean Dst.: %f)", run.getAlgorithm().getName(), idxRun, run.getMeanDistance());
                // XYSeries keys the series by this label, and including idxRun keeps runs of the
                // same algorithm apart in the legend.
                XYSeries runData = new XYSeries(label);
                // iterate over all images and put them into the series
                    for (Result result : run.getResults()) {
                        // x is the position of the result within the run and y is its distance.
                        // For example, a run with distances 0.2 and 0.7 plots the points (0, 0.2)
                        // and (1, 0.7).
                        runData.add(idxImage, result.distance);
                        idxImage++;
                    }
                // add the series to the data set
                dataset.addSeries(runData);
                // increase run index
                idxRun++;
            }
        }
        // create a score distribution chart
        return createScoreDistributionChart(dataset);
    }
    
    /**
     * Thin wrapper for creating a scatter plot of the data set.
     * 
     * @param data the data to plot
     * @return the scatter plot
     */
    private JFreeChart createScoreDistributionChart(XYDataset data) {
        // This builds a vertical scatter plot with a legend and tooltips, and with URL generation
        // turned off.
        JFreeChart chart = ChartFactory.createScatterPlot(
                                                          "Score Distribution",
                                                          "Image index",
                                                          "Distance",
                                                          data,                      //Data//
                                                          PlotOrientation.VERTICAL,
                                                          true,                       // Show Legend//
                                                          true,                       // Use tooltips//
                                                          false                       // Configure chart to generate URLs?//
                                                          );
        
        // Add the signature as small text to the chart
        chart.addSubtitle(new TextTitle("(Created with Rihamark)"));
        // createScatterPlot returns an XYPlot, which makes this cast hold.
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setRangeGridlinePaint(Color.black);
        plot.setDomainGridlinePaint(Color.black);
        
        // Force a bound on the Y Axis to show scores from [0,1]
        plot.getDomainAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The range is fixed to 0..1, so any distance outside that interval is drawn off the
        // visible area.
        plot.getRangeAxis().setLowerBound(0);
        plot.getRangeAxis().setUpperBound(1);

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
        // The dialog is positioned relative to the main frame before it is sized.
        dialog.setLocationRelativeTo(mainFrame);
        dialog.add(chartPanel);
        dialog.setSize(width,height);
        // JDialog is modeless by default, so this call returns while the chart stays open.
        dialog.setVisible(true);
    }
    
    /**
     * Handles the menu's behavior. Distinguishes between the choosen action.
     * 
     * @param functionNumber number that determines the choosen action 
     */
    @Override
    public void executeHandler(int functionNumber) {
        // Numbers that match no Function ordinal are ignored without any action.
        if (functionNumber == Function.ITEM_DISPLAY.ordinal()) {
            handlerDisplay();
        } else if (functionNumber == Function.ITEM_PDF.ordinal()) {
            handlerPDF();
        } else if (functionNumber == Function.ITEM_SVG.ordinal()) {
            handlerSVG();
        }
    }
    
    /**
     * Called if the user wants to display the score distribution.
     */
    private void handlerDisplay() {
        // The chart is rebuilt from the current test plan on every call, so it reflects the latest
        // runs.
        JFreeChart jFreeChart = visualizeScoreDistribution(userInterface.getTestPlan());  
        ChartPanel chartPanel = new ChartPanel(jFreeChart);
        displayPlot(chartPanel, userInterface.getMainFrame(), PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
    }
    
    /**
     * Called if the user wants to save the score distribution as PDF.
     */
    private void handlerPDF() {
        JFreeChart jFreeChart = visualizeScoreDistribution(userInterface.getTestPlan());
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");
        // An open dialog is relabelled "Save", and the chosen file is then passed to the PDF
        // writer as the target.
        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
                // The same preferred width and height as the display dialog set the size of the
                // exported page.
                PrintChartPDF.saveChartAsPDF(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
            } catch (IOException ex) {
                // A failed write is only logged; the user gets no message.
                Logger.getLogger(ScoreDistribution.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }
    
    /**
     * Called if the user wants to save the score distribution as SVG.
     */
    private void handlerSVG() {
        JFreeChart jFreeChart = visualizeScoreDistribution(userInterface.getTestPlan());  
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Choose a file to save the chart to");
        fc.setApproveButtonText("Save");
        int returnVal = fc.showOpenDialog(userInterface.getMainFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // Unlike the PDF path, no IOException is caught here.
            PrintChartSVG.saveChartAsSVG(file, jFreeChart, PREF_CHART_WIDTH, PREF_CHART_HEIGHT);
        } else {
            Debug.debugPrint("User clicked the cancel button.");
        }
    }
}
