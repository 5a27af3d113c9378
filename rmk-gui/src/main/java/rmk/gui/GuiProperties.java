/*
 * Lets the user pick the Debug log level from a combo box that lists every LogLevel value, with
 * the current verbosity preselected. OK writes the chosen level to Debug and closes the dialog.
 * Cancel is wired through the application framework's action map to closeAboutBox, which closes
 * the dialog without changing anything. The dialog is modal, so the parent frame is blocked until
 * one of these closes it.
 */
package rmk.gui;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;

import rmk.core.Debug;

/**
 * Dialog for choosing the log verbosity
 */

public class GuiProperties extends javax.swing.JDialog {

        RihamarkView caller;
        protected DefaultComboBoxModel defaultComboBoxModel;
        
        public GuiProperties(java.awt.Frame parent, RihamarkView caller) {
        super(parent);
        this.caller = caller;
        // The model is built before initComponents because initComponents installs it in the combo
        // box. It holds the LogLevel constants themselves, so the selected item can later be cast
        // back to Debug.LogLevel.
        defaultComboBoxModel = new DefaultComboBoxModel(Debug.LogLevel.values());
        // Preselecting the current verbosity means that pressing OK without touching the box keeps
        // the level as it was.
        defaultComboBoxModel.setSelectedItem(Debug.getVerbosity());
        initComponents();
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {
        GroupLayout layout;

        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();
        jComboBoxLogLevel = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(rmk.gui.RihamarkApp.class).getContext().getResourceMap(GuiProperties.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setModal(true);
        setName("aboutBox"); // NOI18N

        buttonOk.setText(resourceMap.getString("buttonOk.text")); // NOI18N
        buttonOk.setName("buttonOk"); // NOI18N
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        // The action map built for this instance holds the @Action methods of GuiProperties, keyed
        // by method name.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(rmk.gui.RihamarkApp.class).getContext().getActionMap(GuiProperties.class, this);
        buttonCancel.setAction(actionMap.get("closeAboutBox")); // NOI18N
        // The text is set after setAction because setAction takes the button text from the action.
        // Setting the text afterwards lets the resource string win.
        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N

        jComboBoxLogLevel.setModel(defaultComboBoxModel);
        jComboBoxLogLevel.setName("jComboBoxLogLevel"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setToolTipText(resourceMap.getString("jLabel1.toolTipText")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonOk)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(buttonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(111, 111, 111)
                        .addComponent(jComboBoxLogLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(461, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxLogLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 302, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(buttonCancel)
                            .addComponent(buttonOk))))
                .addContainerGap())
        );

        pack();
    }

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        // The cast holds because the model contains only LogLevel values. The new level is applied
        // before the dialog is disposed.
        Debug.setVerbosity((Debug.LogLevel) defaultComboBoxModel.getSelectedItem());
        dispose();
    }                                                         


    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOk;
    private javax.swing.JComboBox jComboBoxLogLevel;
    private javax.swing.JLabel jLabel1;

}
