/*
 * Draws a chart into a PDF template through a Graphics2D and places that template on one page
 * sized width by height. An iText DocumentException is wrapped in an IOException, so callers only
 * handle IOException.
 */
package rmk.plugins.analyzers.jFree;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jfree.chart.JFreeChart;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Saves a chart as a one-page PDF file of the chart's size.
 */
public class PrintChartPDF {

    public static void saveChartAsPDF(File file, JFreeChart chart, int width, int height) throws IOException {
        Document document = new Document(new Rectangle(width, height));
        try (OutputStream out = new FileOutputStream(file)) {
            // The writer must be bound to the document before open(), or the page has nowhere to
            // write.
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            PdfContentByte content = writer.getDirectContent();
            PdfTemplate template = content.createTemplate(width, height);
            // DefaultFontMapper turns the chart's AWT fonts into PDF base fonts.
            Graphics2D g2 = template.createGraphics(width, height, new DefaultFontMapper());
            chart.draw(g2, new Rectangle2D.Double(0, 0, width, height));
            // Disposing writes the drawn graphics into the template; it has to happen before the
            // template is added.
            g2.dispose();
            content.addTemplate(template, 0, 0);
            // Closing the document finishes the PDF; try-with-resources then closes the file
            // stream.
            document.close();
        } catch (DocumentException ex) {
            throw new IOException(ex);
        }
    }
}
