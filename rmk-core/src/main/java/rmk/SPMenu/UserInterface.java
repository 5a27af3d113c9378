package rmk.SPMenu;

import javax.swing.JFrame;

import rmk.core.TestPlan;

/**
 * Provides a collection access to the userInterface of the core.
 */
public interface UserInterface {

    /**
     * @return Main Frame
     */
    JFrame getMainFrame();

    /**
     * Get the testplan which is currently loaded in the GUI.
     * @return the loaded testplan
     */
    TestPlan getTestPlan();

}
