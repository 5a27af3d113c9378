package rmk.SPInterfaces;

import rmk.SPMenu.Handler;

/**
 * All analyzing implementations extend this abstract class. It will be run
 * as a mean to display the test results in any manner
 * (e.g. textual, visual).
 */
public abstract class Analyzer extends Handler {

    /**
     * Constructor order is name, description, bundleName, unlike Algorithm and Attack, which take
     * bundleName second.
     */
    private String name;
    private String description;
    private String bundleName;

    public Analyzer(String name, String description, String bundleName){
        this.name = name;
        this.description = description;
        this.bundleName = bundleName;
    }

    /**
     * Name of the analyzer
     * @return name
     */
    public String getName(){
        return name;
    }

    /**
     * Optional description of the analyzer
     * @return description
     */
    public String getDescription(){
        return description;
    }

    public String getBundleName() {
        return bundleName;
    }


}
