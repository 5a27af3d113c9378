/*
 * Runs test plans on a Task thread through TestPlans and checks the results of an Intra test and
 * of fast and slow Inter tests, plus the report text. It also covers a cancelled run, a missing
 * image folder and an unreadable image. Each test writes its images into its own temporary folder.
 */
package rmk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import rmk.plugins.attacks.imageJ.Flipper;

public class DispatcherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.Test
    public void runsIntraAndInterTestsAndWritesTheReport() throws Exception {
        // The three images are a.png, b.png and sub/c.png.
        TestPlan plan = TestPlans.intraAndInter(tmp.getRoot());
        assertTrue(TestPlans.run(plan, false));

        Test intra = plan.getTestsToRun().get(0);
        Run run = intra.getRuns().getFirst();
        // There is one result per image, each comparing the original with its flipped copy.
        assertEquals(3, run.getResults().size());
        for (Result result : run.getResults()) {
            assertTrue(result.pathB.toString().startsWith(intra.getImageAttackDir()));
            assertEquals(result.pathA.getName(), result.pathB.getName());
            // A flip changes the picture, so every distance is above zero.
            assertTrue(result.distance > 0);
        }
        Run fast = plan.getTestsToRun().get(1).getRuns().getFirst();
        Run slow = plan.getTestsToRun().get(2).getRuns().getFirst();
        // Three images give six Inter results, and none of them compares an image with itself.
        assertEquals(6, fast.getResults().size());
        for (int i = 0; i < 6; i++) {
            Result result = fast.getResults().get(i);
            assertFalse(result.pathA.getName().equals(result.pathB.getName()));
            // The fast and slow Inter tests must give the same distances in the same order.
            assertEquals(slow.getResults().get(i).distance, result.distance, 1e-9);
        }

        String report = new String(Files.readAllBytes(plan.resultPath.toPath()));
        assertTrue(report.contains("Name of testplan: " + plan.getName()));
        assertTrue(report.contains("Name of test: interSlow"));
        assertTrue(report.contains("Number of images: 6"));
        assertTrue(report.contains("Mean Distance: " + slow.getMeanDistance()));
        Result first = run.getResults().getFirst();
        // Each result line in the report is pathA, pathB and distance, separated by a tab, two
        // bars and a tab.
        assertTrue(report.contains(first.pathA + "\t||\t" + first.pathB + "\t||\t" + first.distance));

        // A second run replaces the earlier runs.
        assertTrue(TestPlans.run(plan, false));
        assertEquals(1, intra.getRuns().size());
    }

    @org.junit.Test
    public void attacksApplyAsAChainOnFreshCopies() throws Exception {
        TestPlan plan = new TestPlan();
        plan.saveResult = false;
        // This test has only the DCT algorithm and its own attack folder.
        Test test = TestPlans.addTest(plan, TestPlans.images(tmp.getRoot()), "chain", "Intra");
        test.getAttacksToRun().add(new Flipper());
        test.getAttacksToRun().add(new Flipper());

        // Two flips in a row restore the image, so every distance is 0. If each attack started
        // over from the original, only one flip would show and the distance would be above zero.
        // Running twice shows the second run starts from the images again.
        assertTrue(TestPlans.run(plan, false));
        assertTrue(TestPlans.run(plan, false));
        for (Result result : test.getRuns().getFirst().getResults()) {
            assertEquals(0.0, result.distance, 0.0);
        }
    }

    @org.junit.Test
    public void cancelledFailedAndEmptyRuns() throws Exception {
        File images = TestPlans.images(tmp.getRoot());
        TestPlan plan = new TestPlan();
        plan.saveResult = false;
        Test test = TestPlans.addTest(plan, images, "cancelled", "Intra");
        // A task cancelled before it starts reports false and records no run.
        assertFalse(TestPlans.run(plan, true));
        assertTrue(test.getRuns().isEmpty());

        // A missing image folder gives a run with no results.
        test.setImageDir(new File(tmp.getRoot(), "missing").toString());
        assertTrue(TestPlans.run(plan, false));
        assertEquals(0, test.getRuns().getFirst().getResults().size());

        // An image that can't be read ends the testplan.
        Files.write(new File(images, "broken.png").toPath(), new byte[]{1, 2, 3});
        test.setImageDir(images.toString());
        assertFalse(TestPlans.run(plan, false));
        // The failure also removes the run kept from the earlier, successful run.
        assertTrue(test.getRuns().isEmpty());
    }
}
