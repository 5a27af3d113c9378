/*
 * Starts the application: it sets the look and feel, launches the single-frame application, and at
 * startup shows RihamarkView as the main window. It also gives other code access to the single
 * running instance.
 */
package rmk.gui;

import java.awt.Window;

import javax.swing.UIManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

import rmk.core.Debug;

/**
 * The main class of the application.
 */
public class RihamarkApp extends SingleFrameApplication {
    protected RihamarkView rihamarkView;
    
    /**
     * Must run before launch so every component created afterwards uses the cross-platform look
     * and feel.
     */
    private static void setLookAndFeel() {
        String lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
        
        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (Exception ex) {
            // On failure the error is only logged and the default look and feel stays in place.
            Debug.debugPrint(Debug.LogLevel.ERR, "Unsupported Look and Feel: " + lookAndFeel);
        }
    }
    
    /**
     * At startup create and show the main frame of the application.
     */
    @Override 
    protected void startup() {
        // The view receives the application so it can reach the application's context and
        // resources.
        rihamarkView = new RihamarkView(this);
        show(rihamarkView);
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Nothing is configured here.
     */
    @Override 
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of RihamarkApp
     */
    public static RihamarkApp getApplication() {
        // Returns the single instance created by launch, so before launch there is none to return.
        return Application.getInstance(RihamarkApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
    	setLookAndFeel();
        launch(RihamarkApp.class, args);
    }
}
