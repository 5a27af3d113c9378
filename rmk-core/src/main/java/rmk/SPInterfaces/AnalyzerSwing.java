package rmk.SPInterfaces;

import rmk.SPMenu.UserInterface;

/**
 * Base class for Analyzer classes which depend on the swing GUI.
 */
public class AnalyzerSwing extends Analyzer {

    /** Provides a collection of functions to access MainFrame. */
    protected UserInterface userInterface;


    /**
     * Arguments are passed to Analyzer in its own order: name, description, bundleName.
     */
    public AnalyzerSwing(String name, String bundleName, String description) {
        super(name, description, bundleName);
    }


    /**
     * Must be called before any code uses userInterface; until then the field is null.
     */
    public void initAnalyzerSwing(UserInterface userInterface) {
        this.userInterface = userInterface;
    }
}
