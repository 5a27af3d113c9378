package rmk.SPInterfaces;

import org.simpleframework.xml.Attribute;

import rmk.SPArguments.TestItem;
import rmk.core.Debug;

/**
 * All attacks implement this abstract class.
 */
public abstract class Attack extends TestItem{

    /** Name of the attack. */
    @Attribute
    private String name;
    /** Name of the attack package. */
    private String bundleName;
    private String description;

    /**
     * As with Algorithm, plugins are created through a public no-argument constructor that calls
     * this one.
     */
    public Attack(String name, String bundleName, String description){
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in Attack (project rmk-core)");
        this.name = name;
        this.bundleName = bundleName;
        this.description = description;
    }

    /**
     *  The actual attack implementation.
     * @param path
     */
    public abstract void runAttack(String path);


    public String getName() {
        return name;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getDescription() {
        return description;
    }
}
