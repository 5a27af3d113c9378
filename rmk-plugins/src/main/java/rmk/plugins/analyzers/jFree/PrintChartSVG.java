package rmk.plugins.analyzers.jFree;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.chart.JFreeChart;
import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

/**
 * Saves a chart as an SVG file of the chart's size. A write failure is logged.
 */
public class PrintChartSVG {

    public static void saveChartAsSVG(File file, JFreeChart chart, int width, int height) {
        SVGGraphics2D g2 = new SVGGraphics2D(width, height);
        chart.draw(g2, new Rectangle(0, 0, width, height));
        try {
            SVGUtils.writeToSVG(file, g2.getSVGElement());
        } catch (IOException ex) {
            Logger.getLogger(PrintChartSVG.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
