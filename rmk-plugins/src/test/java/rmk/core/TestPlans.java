package rmk.core;

import java.io.File;

import rmk.plugins.TestImages;
import rmk.plugins.algorithms.pHash.DCT;
import rmk.plugins.attacks.imageJ.Flipper;

/**
 * Builds testplans over images written for the test, and runs them as GuiProgress does.
 */
public class TestPlans {

    /** Runs the plan through a Task and returns what the task reported. */
    public static boolean run(TestPlan plan, boolean cancel) throws InterruptedException {
        boolean[] finished = new boolean[1];
        Task task = new Task(plan, new TaskReport() {
            public void reportFinished(boolean done) {
                finished[0] = done;
            }

            public void reportProgress(int progress) {
            }
        });
        task.setCancelled(cancel);
        task.start();
        task.join();
        return finished[0];
    }

    /** Writes three images, one in a sub folder, into dir/images. */
    public static File images(File dir) throws Exception {
        File images = new File(dir, "images");
        TestImages.write(images, "a.png", 1);
        TestImages.write(images, "b.png", 2);
        TestImages.write(new File(images, "sub"), "c.png", 3);
        return images;
    }

    /** Adds a test of the images with the DCT algorithm and its own attack folder. */
    public static Test addTest(TestPlan plan, File images, String name, String type) {
        plan.addTest();
        Test test = plan.getTestsToRun().getLast();
        test.setTestName(name);
        test.testType = type;
        test.setImageDir(images.toString());
        test.setImageAttackDir(new File(images.getParentFile(), name).toString());
        test.getAlgorithmsToRun().add(new DCT());
        return test;
    }

    /**
     * An Intra test of flipped copies, then the same images in a fast and a slow Inter test; the
     * report goes to dir/report.txt.
     */
    public static TestPlan intraAndInter(File dir) throws Exception {
        File images = images(dir);
        TestPlan plan = new TestPlan();
        plan.resultPath = new File(dir, "report.txt");
        addTest(plan, images, "intra", "Intra").getAttacksToRun().add(new Flipper());
        addTest(plan, images, "interFast", "Inter");
        addTest(plan, images, "interSlow", "Inter").setFastInterTest(false);
        return plan;
    }
}
