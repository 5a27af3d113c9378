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

    public static void saveTestplan(File file, TestPlan testplan) throws Exception {
        try {
            Serializer serializer = new Persister(new CycleStrategy());
            serializer.write(testplan, file);
        } catch (Exception e) {
            Debug.debugPrint(Debug.LogLevel.ERR, "Error when trying to save testplan. The stack trace is:");
            e.printStackTrace();
            // Any write error is handed on to the caller.
            throw e;
        }
    }   
    
    public static TestPlan loadTestplan(File file) throws Exception {
        TestPlan testplan = null;
        // Set before reading so that objects built during deserialization can check it.
        TestItem.deserialization = true;
        try {
            Serializer serializer = new Persister(new CycleStrategy());
            testplan = serializer.read(TestPlan.class, file);
        } catch (Exception e) {
            Debug.debugPrint(Debug.LogLevel.ERR, "Error when trying to load testplan. The stack trace is:");
            e.printStackTrace();
            // A read error is handed on to the caller, after the flag is reset.
            TestItem.deserialization = false;
            throw e;
        }
        TestItem.deserialization = false;
        return testplan;
    }
    
}
