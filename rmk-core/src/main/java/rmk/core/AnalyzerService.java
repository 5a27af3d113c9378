package rmk.core;

import java.util.ArrayList;
import java.util.ServiceLoader;

import rmk.SPInterfaces.Analyzer;

/**
 * Collection of analyzers available in this run of the application.
 * Queued from Java bundles on application startup. Note: For each @link Analyzer,
 * a entry in META-INF/services must exists. (project rmk-core).
 */
public class AnalyzerService {

    /**
     * Created once, on the first getInstance call, from the providers visible at that time.
     */
    private static AnalyzerService service;
    private ServiceLoader<Analyzer> loader;
    private ArrayList<Analyzer> analyzers = new ArrayList<>();

    private AnalyzerService() {
        loader = ServiceLoader.load(Analyzer.class);
        for (Analyzer analyzer : loader) {
            analyzers.add(analyzer);
        }
        Debug.debugPrint(Debug.LogLevel.DEBUG1, "Initial loading of the following analyzer service providers: " + analyzers);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two loaders.
     */
    public static synchronized AnalyzerService getInstance() {
        if(service == null) {
            service = new AnalyzerService();
        }
        return service;
    }

    /**
     * Positions in this list match the indices accepted by getSrvProv.
     */
    public ArrayList<String> getSrvProvNames(){
        ArrayList<String> serviceProviderNames = new ArrayList<>();
        for(Analyzer analyzer : analyzers){
            serviceProviderNames.add(analyzer.getName());
        }
        return serviceProviderNames;
    }
    /**
     * Returns the shared analyzer; there is no method that builds a fresh instance. An index
     * outside the list throws IndexOutOfBoundsException.
     */
    public Analyzer getSrvProv(int idxOfSrvProv){
        return analyzers.get(idxOfSrvProv);
    }
}
