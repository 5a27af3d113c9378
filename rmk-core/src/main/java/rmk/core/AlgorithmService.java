package rmk.core;

import java.util.ArrayList;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import rmk.SPInterfaces.Algorithm;

/**
* Collection of algorithms available in this run of the application.
* Queued from Java bundles on application startup. Note: For each @link Algorithm,
* a entry in META-INF/services must exists (project rmk-core).
*/
public class AlgorithmService {

    /**
     * Created once, on the first getInstance call; plugins added to the classpath after that are
     * not seen.
     */
    private static AlgorithmService service;
    /** Service loader for algorithm providers. */
    private ServiceLoader<Algorithm> loader;
    /** List of all available/loaded algorithms. */
    private ArrayList<Algorithm> algorithms = new ArrayList<>();
    
    /**
     * Constructor of @link AlgorithmService. Loads @link Algorithm from META-INF/services.
     */
    private AlgorithmService() {
        // Each provider is instantiated once here, and getSrvProv always returns that same shared
        // object.
        loader = ServiceLoader.load(Algorithm.class);
        for (Algorithm algorithm : loader) {
            algorithms.add(algorithm);
        }
        Debug.debugPrint(Debug.LogLevel.DEBUG1, "Initial loading of the following algorithm service providers: " + algorithms);
    }

    public static synchronized AlgorithmService getInstance() {
        if(service == null) {
            service = new AlgorithmService();
        }
        return service;
    }

    /**
     * Names come in loader order, so a name's position in this list is the index to pass to
     * getSrvProv and getSrvProvInstance.
     */
    public ArrayList<String> getSrvProvNames(){
        ArrayList<String> serviceProviderNames = new ArrayList<>();
        for(Algorithm algorithm : algorithms){
            serviceProviderNames.add(algorithm.getName());
        }
        return serviceProviderNames;
    }
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public Algorithm getSrvProv(int idxOfSrvProv){
        return algorithms.get(idxOfSrvProv);
    }

    /**
     * Builds a fresh object of the provider's class, so its arguments are separate from those of
     * the shared instance. Returns null if instantiation fails; the failure is logged.
     */
    public Algorithm getSrvProvInstance(int idxOfSrvProv){
        Algorithm newAlgorithm = null;
        try {
            newAlgorithm = algorithms.get(idxOfSrvProv).getClass().newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(AlgorithmService.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AlgorithmService.class.getName()).log(Level.SEVERE, null, ex);
        }
        return newAlgorithm;
    }
}
