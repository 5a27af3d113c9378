package rmk.SPInterfaces;

import java.io.File;

import org.simpleframework.xml.Attribute;

import rmk.SPArguments.TestItem;
import rmk.core.Debug;
import rmk.core.Hash;

/**
 * All image hashing algorithm implementations extend this abstract class.
 * It incorporates the compare function (for two images and for two hashes).
 */
public abstract class Algorithm extends TestItem{

    /** Name the algorithm is known in the testplan. Does not have to match the class name. */
    @Attribute
    private String name;

    /** Name of algorithm package. */
    private String bundleName;

    private String description;

    private boolean accessToHashValues;

    /**
     * Service loading creates each plugin through a public no-argument constructor, so subclasses
     * must provide one that calls this constructor.
     */
    public Algorithm(String name, String bundleName, String description, boolean accessToHashValues){
        this.name = name;
        this.bundleName = bundleName;
        this.description = description;
        this.accessToHashValues = accessToHashValues;
        Debug.debugPrint("Constructor Algortihm");
    }

    /**
     * Compare two images
     * @param a First file, will be compared to b
     * @param b Second file, will be compared to a
     * @return distance between a and b
     */
    public abstract double cmpImages( File a, File b );

    /**
     * Hashes an image
     * @param a file which will be hashed
     * @return hash of a
     */
    public abstract Hash getHash( File a );

    /**
     * Compares two hashes
     * @param a hash, will be compared to b
     * @param b hash, will be compared to a 
     * @return distance between a and b
     */
    public abstract double cmpHashes( Hash a, Hash b);

    /**
     * Lists and combo boxes that show algorithm objects display this name.
     */
    @Override
    public String toString(){
        return getName();
    }


    public String getName() {
        return name;
    }

    /**
     * Returns the flag given at construction.
     */
    public boolean isAccessToHashValues() {
        return accessToHashValues;
    }


    public String getBundleName(){
        return bundleName;
    }

    public String getDescription(){
        return description;
    }
}
