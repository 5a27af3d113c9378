/*
 * Runs the Intra and Inter plan, builds the four analyzer charts from its results and saves each
 * one as a 600 by 400 PDF and SVG. It checks that each file carries the chart's title as text. A
 * second test checks that ROC rejects a plan without an Intra and an Inter test.
 */
package rmk.plugins.analyzers.jFree;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.jfree.chart.JFreeChart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import rmk.core.TestPlan;
import rmk.core.TestPlans;

public class ChartExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachAnalyzerChartIsSavedAsPdfAndSvg() throws Throwable {
        TestPlan plan = TestPlans.intraAndInter(tmp.getRoot());
        // The charts read the plan's runs, so the plan has to run successfully first.
        assertTrue(TestPlans.run(plan, false));
        JFreeChart[] charts = {
            EffectOfAttack.visualizeEffectOfAttack(plan),
            ROC.visualizeROC(plan),
            new ScoreDistribution().visualizeScoreDistribution(plan),
            Speed.visualizeSpeed(plan)
        };
        for (JFreeChart chart : charts) {
            String title = chart.getTitle().getText();
            File pdf = tmp.newFile();
            PrintChartPDF.saveChartAsPDF(pdf, chart, 600, 400);
            PdfReader reader = new PdfReader(pdf.toString());
            // The title must be found as text on page 1 of the PDF; the assertion message names
            // the failing chart.
            assertTrue(title, new PdfTextExtractor(reader).getTextFromPage(1).contains(title));
            reader.close();

            File svg = tmp.newFile();
            PrintChartSVG.saveChartAsSVG(svg, chart, 600, 400);
            String text = new String(Files.readAllBytes(svg.toPath()));
            // The SVG must be an svg document holding the title as the whole content of a text
            // element.
            assertTrue(title, text.contains("<svg") && text.contains(">" + title + "</text>"));
        }
    }

    @Test
    public void rocNeedsAnIntraAndAnInterTest() {
        TestPlan plan = new TestPlan();
        // The plan holds one test with no images or runs, which does not give ROC an Intra and an
        // Inter test.
        plan.addTest();
        try {
            ROC.visualizeROC(plan);
            // Reaching this line means no InaptResultsException was thrown, which fails the test.
            fail();
        } catch (InaptResultsException expected) {
        }
    }
}
