package rmk.core;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.CycleStrategy;

import rmk.SPArguments.TestItem;

/**
 * Gives the possibility to save a @link TestPlan into XML format to a file.
 * Load a XML @link TestPlan from a file.
 */
public class Conservator {

    public static void saveTestplan(File file, TestPlan testplan) {
        try {
            Serializer serializer = new Persister(new CycleStrategy());
            serializer.write(testplan, file);
        } catch (Exception e) {
            Debug.debugPrint(Debug.LogLevel.ERR, "Error when trying to save testplan. The stack trace is:");
            e.printStackTrace();
            // Any write error ends the whole process with status 0.
            System.exit(0);
        }
    }   
    
    public static TestPlan loadTestplan(File file) {
        TestPlan testplan = null;
        // Set before reading so that objects built during deserialization can check it.
        TestItem.deserialization = true;
        try {
            Serializer serializer = new Persister(new CycleStrategy());
            testplan = serializer.read(TestPlan.class, file);
        } catch (Exception e) {
            Debug.debugPrint(Debug.LogLevel.ERR, "Error when trying to load testplan. The stack trace is:");
            e.printStackTrace();
            // A read error ends the process, so the flag is reset only after a successful read.
            System.exit(0);
        }
        TestItem.deserialization = false;
        return testplan;
    }
    
}
