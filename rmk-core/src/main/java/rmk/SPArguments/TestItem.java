package rmk.SPArguments;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 * An item which can be part of a @link Test. Will be inherited from
 * @link Algorithm and @link Attack.
 */

public abstract class TestItem{
    /**
     * This label is not read by any method of this class.
     */
    private String label = "No user interface available for this plugin.";

// True once the plugin has added its own argument. The first added argument
// removes the default entries from the list.
    protected boolean uiOverwrite = false;

/*
* Set while a testplan is being deserialized (loaded).
*/
    public static boolean deserialization = false;

    /**
     * Simple XML writes and reads this list as part of the testplan, and replaces it through the
     * field when a testplan is loaded.
     */
    @ElementList
    private ArrayList<SPArgument> spArguments = new ArrayList<>();


    /**
     * Adds an argument. The first call clears the default arguments.
     * @param sPArgument
     */
    public void addSPArgument(SPArgument sPArgument){
        if(!uiOverwrite){
            spArguments.clear();
            uiOverwrite=true;
        }
        spArguments.add(sPArgument);
    }


    /**
     * Returns the live list, so changes made by the caller affect this item.
     */
    public ArrayList<SPArgument> getSpArguments() {
        return spArguments;
    }

    public void setSpArguments(ArrayList<SPArgument> spArguments) {
        this.spArguments = spArguments;
    }

}
