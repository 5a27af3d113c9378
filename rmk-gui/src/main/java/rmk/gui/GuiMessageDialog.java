/*
 * Shows a modal message dialog over the given window, with a fixed title and a caller-chosen
 * message type.
 */
package rmk.gui;

import java.awt.Window;

import javax.swing.JOptionPane;

class GuiMessageDialog{

    public static void show(Window parent, Object message, int messageType){
        String title = "Notification";
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

}
