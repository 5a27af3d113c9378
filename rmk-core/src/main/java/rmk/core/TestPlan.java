/*
 * Holds a named, ordered list of tests and the settings for where and in which format results are
 * saved, all mapped to XML through Simple framework annotations. Tests are added with default
 * settings, their recorded runs can be cleared, and their work units can be counted.
 */
package rmk.core;

import java.io.File;
import java.util.LinkedList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class TestPlan{
	@ElementList
	private LinkedList<Test> testsToRun=new LinkedList<Test>();
	
	@Attribute
	private String name="Name of Testplan";
	
	/**
	 * Defaults to a log file in the JVM's temporary directory.
	 */
	@Element
	public File resultPath=new File(System.getProperty("java.io.tmpdir")+File.separator+"rihamark_testplan_log.txt");
	
	@Element
	public String resultFormat="ASCII";
	
	@Element
	public boolean saveResult=true;
	
	@Element
	private boolean deletePreviousResults=true;
	
	public static enum ItemType{TEST,ATTACK,ALGORITHM}
	
	public void addTest(){
		Debug.debugPrint("Adding a new test to testplan.");
		Test test=new Test();
		testsToRun.add(test);
	}
	
	public void removeTest(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Empties each test's run list in place, and the tests stay in the plan.
	 */
	protected void deleteResults(){
		
		for (Test test : testsToRun) {
			test.getRuns().clear();
		}
	}
	
	@Override
	public String toString() {
		return getName();
	}

	public int getNumOfTests() {
		return testsToRun.size();
	}
	
	/**
	 * Counts every algorithm, plus every attack when that test processes its attack chain; a test
	 * with 2 attacks and 3 algorithms gives 5 with the chain on and 3 with it off.
	 */
	public int getNumOfJobs(){
		int numOfJobs=0;
		for (Test t: testsToRun) {
			if(t.isProcessAttackChain()){
				numOfJobs+=t.getAttacksToRun().size();
			}
			numOfJobs+=t.getAlgorithmsToRun().size();
		}
		return numOfJobs;
	}

	public boolean isDeletePreviousResults() {
		return deletePreviousResults;
	}

	public void setDeletePreviousResults(boolean deletePreviousResults) {
		this.deletePreviousResults = deletePreviousResults;
	}

	/**
	 * Returns the plan's own list, so a caller's changes alter the plan.
	 */
	public LinkedList<Test> getTestsToRun() {
		return testsToRun;
	}

	public void setTestsToRun(LinkedList<Test> testsToRun) {
		this.testsToRun = testsToRun;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
