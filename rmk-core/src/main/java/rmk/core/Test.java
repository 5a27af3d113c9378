package rmk.core;

import java.io.File;
import java.util.LinkedList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import rmk.SPInterfaces.Algorithm;
import rmk.SPInterfaces.Attack;

/**
 * This class represents a test which can run. It is storing Algorithms, Attack,
 *  pathes and Runs.
 */
public class Test {

    /* Algorithms which will be used to compare images. */
    @ElementList
    private LinkedList<Algorithm> algorithmsToRun = new LinkedList<>();

    /** Attacks which will be applied to the images. */
    @ElementList
   private LinkedList<Attack> attacksToRun = new LinkedList<>();

    /** Path to attack directory, where the attacked pictures are saved. */
    @Element
   private String imageAttackDir =
                System.getProperty("java.io.tmpdir")+File.separator+"rihamark_attacked";

    /** Path to directory for unattacked images. */
    @Element
   private String imageDir =
                System.getProperty("java.io.tmpdir")+File.separator+"rihamark_originals";

    /** Name of this test. */
    @Attribute
    private String testName = "Name of Test";

    /** Type of the test, "Intra" by default. */
    @Element
    public String testType = "Intra";

    /** Whether the attacks are processed as a chain. */
    @Element
    public boolean processAttackChain = true;

    /** Whether the fast mode for inter tests is used. */
    @Element
    public boolean fastInterTest = true;

    /** List of runs which have already been executed with given test. */
    private LinkedList<Run> runs = new LinkedList<>();


    /**
     * This is necessary for visualizing the current test in the testlist.
     * It returns the name of the test.
     * @return name of test
     */
    @Override
    public String toString(){
        // The list widget displays this name, so renaming a test changes its displayed entry.
        return getTestName();
    }

    /**
     * get the path of the directory where the testimages are located.
     * @return path of the directory where the testimages are located.
     */
    public String getImageDir() {
        return imageDir;
    }
    
    /**
     * @param imageDir 
     */
    public void setImageDir(String imageDir) {
        this.imageDir = imageDir;
    }

    public String getImageAttackDir() {
        return imageAttackDir;
    }

    public void setImageAttackDir(String imageAttackDir) {
        this.imageAttackDir = imageAttackDir;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestName(){
        return testName;
    }

    /**
     * Returns the live lists, so callers edit the test's attacks and algorithms in place.
     */
    public LinkedList<Attack> getAttacksToRun() {
        return attacksToRun;
    }

    public void setAttacksToRun(LinkedList<Attack> attacksToRun) {
        this.attacksToRun = attacksToRun;
    }

    public LinkedList<Algorithm> getAlgorithmsToRun() {
        return algorithmsToRun;
    }

    public void setAlgorithmsToRun(LinkedList<Algorithm> algorithmsToRun) {
        this.algorithmsToRun = algorithmsToRun;
    }

    public LinkedList<Run>  getRuns() {
        return runs;
    }

    public void setRuns(LinkedList<Run>  runs) {
        this.runs = runs;
    }

    public boolean isProcessAttackChain() {
        return processAttackChain;
    }

    public void setProcessAttackChain(boolean processAttackChain) {
        this.processAttackChain = processAttackChain;
    }

    public boolean isFastInterTest() {
        return fastInterTest;
    }

    public void setFastInterTest(boolean fastInterTest) {
        this.fastInterTest = fastInterTest;
    }

}
