/*
 * Builds one registry of the Attack providers that ServiceLoader finds, created on the first
 * getInstance call and reused after that. Callers list the providers by name, fetch a loaded
 * instance by index, or get a fresh instance made from that provider's class. The list keeps the
 * order in which the providers were loaded, so one index means the same provider in all three
 * lookups.
 */
package rmk.core;

import java.util.ArrayList;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import rmk.SPInterfaces.Attack;

/**
 * Collection of attacks available in this run of the application.
 * Queued from Java bundles on application startup. Note: For each attack,
 * an entry in META-INF/services must exists. (project rmk-core).
 */
public class AttackService {

    private static AttackService service;
    private ServiceLoader<Attack> loader;
    private ArrayList<Attack> attacks = new ArrayList<>();

    private AttackService() {
        loader = ServiceLoader.load(Attack.class);
        for (Attack attack : loader) {
            attacks.add(attack);
        }
        Debug.debugPrint(Debug.LogLevel.DEBUG1,"Initial loading of the following attack service providers: " + attacks);
    }

    /**
     * The method is synchronized, so threads that call it for the first time at once still create
     * only one registry.
     */
    public static synchronized AttackService getInstance() {
        if(service == null) {
            service = new AttackService();
        }
        return service;
    }

    /**
     * Position i of this list names the provider that getSrvProv(i) returns.
     */
    public ArrayList<String> getSrvProvNames(){
        ArrayList<String> serviceProviderNames = new ArrayList<>();
        for(Attack attack : attacks){
            serviceProviderNames.add(attack.getName());
        }
        return serviceProviderNames;
    }
    public Attack getSrvProv(int idxOfSrvProv){
        return attacks.get(idxOfSrvProv);
    }

    /**
     * A new object is made through the provider class's no-argument constructor. If that fails
     * with InstantiationException or IllegalAccessException, the error is logged and null is
     * returned. An index out of range throws IndexOutOfBoundsException.
     */
    public Attack getSrvProvInstance(int idxOfSrvProv){
        Attack newAttack = null;
        try {
            newAttack = attacks.get(idxOfSrvProv).getClass().newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(AttackService.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AttackService.class.getName()).log(Level.SEVERE, null, ex);
        }
        return newAttack;
    }
}
