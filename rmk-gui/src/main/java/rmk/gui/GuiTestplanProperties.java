/*
 * Shows a modal dialog that edits how a TestPlan saves its results: whether to save, the output
 * format, the output file, and whether earlier results are deleted. The constructor stores the
 * plan, builds the format model and widgets, then reflects the plan's save flag in the enabled
 * state of the save widgets. OK copies every widget value back into the plan and closes; Cancel
 * closes without writing. Browse checks the chosen file before putting its path into the
 * read-only path field.
 */
package rmk.gui;

import java.io.File;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;

import rmk.core.Debug;
import rmk.core.TestPlan;

public class GuiTestplanProperties extends JDialog {

	RihamarkView caller;
	TestPlan testplan;
	protected DefaultComboBoxModel defaultComboBoxModel;

	public GuiTestplanProperties(java.awt.Frame parent, RihamarkView caller, TestPlan testplan) {
		super(parent);
		this.caller = caller;
		this.testplan = testplan;
        // The model must exist before initComponents, which installs it on the combo box. It
        // offers only "ASCII", but the plan's current format is preselected whatever its value.
        defaultComboBoxModel = new DefaultComboBoxModel( new String[] {"ASCII"});
        defaultComboBoxModel.setSelectedItem(testplan.resultFormat);
		// Runs after caller and testplan are assigned because initComponents reads testplan for
		// the checkbox state and the path text.
		initComponents();
		if (testplan.saveResult) {
			// Enable the browsing and the format choosing only 
			// if the save option is selected
			enableSaveResultElems(true);
			// Selecting the checkbox also fires its item listener, which enables the same widgets
			// again, so the outcome does not depend on the call above.
			jCheckBoxSave.setSelected(true);
		}
	}

    /**
     * Keeps the format combo, path field and Browse button in one enabled state, so they can never
     * be partly usable.
     */
    private void enableSaveResultElems(boolean enabled) {
        if (enabled) {
            jComboBoxSaveAs.setEnabled(true);
            jtextFieldPath.setEnabled(true);
            jButtonBrowse.setEnabled(true);
        } else {
        	jComboBoxSaveAs.setEnabled(false);
            jtextFieldPath.setEnabled(false);
            jButtonBrowse.setEnabled(false);
        }
    }
    
    /**
     * Bound to the Cancel button through the ActionMap by this method's name, so renaming it
     * breaks the binding. It never touches the plan, which discards every edit.
     */
    @Action
    public void closeAboutBox() {
    	// close current window without saving
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();
        jCheckBoxSave = new javax.swing.JCheckBox();
        jComboBoxSaveAs = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jtextFieldPath = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jButtonBrowse = new javax.swing.JButton();
        // Starts checked or unchecked from the plan; the empty label is replaced by the resource
        // text below.
        jCheckBox1 = new javax.swing.JCheckBox("",testplan.isDeletePreviousResults());
        jLabel4 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Every visible string is looked up by key in the resource map for this class, so the keys
        // used here must exist in its resources.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(rmk.gui.RihamarkApp.class).getContext().getResourceMap(GuiTestplanProperties.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        // Modal, so the owning frame is blocked until OK, Cancel or the close box disposes the
        // dialog.
        setModal(true);
        setName("aboutBox"); // NOI18N

        buttonOk.setText(resourceMap.getString("buttonOk.text")); // NOI18N
        buttonOk.setName("buttonOk"); // NOI18N
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(rmk.gui.RihamarkApp.class).getContext().getActionMap(GuiTestplanProperties.class, this);
        buttonCancel.setAction(actionMap.get("closeAboutBox")); // NOI18N
        // Set after setAction so the resource text replaces whatever text the action supplied.
        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N

        jCheckBoxSave.setText(resourceMap.getString("jCheckBoxSave.text")); // NOI18N
        jCheckBoxSave.setName("jCheckBoxSave"); // NOI18N
        jCheckBoxSave.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxSaveItemStateChanged(evt);
            }
        });
        

        jComboBoxSaveAs.setModel(defaultComboBoxModel);
        // Starts disabled; the constructor enables it only when the plan already saves results.
        jComboBoxSaveAs.setEnabled(false);
        jComboBoxSaveAs.setName("jComboBoxSaveAs"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // Not editable, so the path can change only through Browse, which checks the file first.
        jtextFieldPath.setEditable(false);
        
        // Requires testplan.resultPath to be non-null, since toString is called on it directly.
        jtextFieldPath.setText(testplan.resultPath.toString());
        jtextFieldPath.setEnabled(false);
        jtextFieldPath.setName("jtextFieldPath"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setToolTipText(resourceMap.getString("jLabel3.toolTipText")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jButtonBrowse.setText(resourceMap.getString("jButtonBrowse.text")); // NOI18N
        jButtonBrowse.setEnabled(false);
        jButtonBrowse.setName("jButtonBrowse"); // NOI18N
        jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBrowseActionPerformed(evt);
            }
        });
        
        jCheckBox1.setText(resourceMap.getString("jCheckBox1.text")); // NOI18N
        jCheckBox1.setName("jCheckBox1"); // NOI18N
        jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // Horizontally, a label column sits 117 pixels from the control column (combo box, path
        // field with Browse, the two checkboxes). OK and Cancel form a row, and jLabel4 has its
        // own row padded by a stretchable 426-pixel gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel2))
                                .addGap(117, 117, 117)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jComboBoxSaveAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(jtextFieldPath, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonBrowse))
                                    .addComponent(jCheckBoxSave)
                                    .addComponent(jCheckBox1)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(buttonOk)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(buttonCancel)))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(426, Short.MAX_VALUE))))
        );
        // Vertically, the control stack and the label stack sit side by side, 18 pixels above a
        // row holding jLabel4, a stretchable 182-pixel gap and the buttons, with jCheckBox1 beside
        // that row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxSave)
                        .addGap(8, 8, 8)
                        .addComponent(jComboBoxSaveAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jtextFieldPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonBrowse)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                	.addGroup(layout.createSequentialGroup()
						.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 182, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(buttonCancel)
							.addComponent(buttonOk))
					
					)
					.addComponent(jCheckBox1))
                .addContainerGap())
            
        );

        // Sizes the dialog to the preferred sizes from the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies all four settings at once. The path is stored even when saving is off, so it is still
     * there when saving is switched back on.
     */
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        testplan.saveResult = jCheckBoxSave.isSelected();
        // Reads the shared model, not the combo box, which gives the same selection because the
        // combo box uses this model.
        testplan.resultFormat = (String) defaultComboBoxModel.getSelectedItem();
        testplan.resultPath = new File(jtextFieldPath.getText());
        testplan.setDeletePreviousResults(jCheckBox1.isSelected());
        dispose();
    }//GEN-LAST:event_buttonOkActionPerformed

    private void jButtonBrowseActionPerformed(java.awt.event.ActionEvent evt) {
    	
    	// Opens in the location currently shown in the path field.
    	JFileChooser fc = new JFileChooser(jtextFieldPath.getText());
    	fc.setDialogTitle("Choose a file where the testplan results will be saved");
        fc.setApproveButtonText("Choose");
        // Directories can be picked here, but the isFile check below rejects them.
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// Four cases in order. A missing file is created empty. An existing path that is not a
			// regular file is rejected. An unwritable file is rejected. Otherwise the file is
			// accepted, with a warning when it is not empty. Only creation and acceptance change
			// the path field.
			if (!file.exists()) {
				// file does not exists, we try to create it
				try {
					// If creation throws, the field keeps its previous path and only the error is
					// shown.
					file.createNewFile();
					jtextFieldPath.setText(file.getAbsolutePath());
				} catch (IOException ex) {
					GuiMessageDialog.show(this, "The file could not be created. The path is:\n"+file.getAbsolutePath(), JOptionPane.ERROR_MESSAGE);
				}
				
			} else if (!file.isFile()) {
				// file is a directory, folder, block, or any other unknown type that doesn't make sense
				GuiMessageDialog.show(this, "The file choosen is not a normal file. The path is:\n"+file.getAbsolutePath(), JOptionPane.ERROR_MESSAGE);
			} else if (!file.canWrite()) {
				GuiMessageDialog.show(this, "The file choosen is not writable. The path is:\n"+file.getAbsolutePath(), JOptionPane.ERROR_MESSAGE);
			} else {
				// A non-empty file is still accepted. For example, a file of 120 bytes produces
				// the warning and its path is still set on the next line.
				if (file.length() != 0) {
					// the file is not empty
					GuiMessageDialog.show(this, "Choosen file is not empty.\nRihamark will overwrite it when starting a testplan.\n"+
												"The path is:\n"+file.getAbsolutePath(), JOptionPane.WARNING_MESSAGE);
				}
				jtextFieldPath.setText(file.getAbsolutePath());
			}
			
        } else {
            // Reached for Cancel and also for a chooser error, since any result other than
            // APPROVE_OPTION lands here.
            Debug.debugPrint("User clicked the cancel button.");
        }
    }
    
    private void jCheckBoxSaveItemStateChanged(java.awt.event.ItemEvent evt) {
        // Mirrors the checkbox in the save widgets, both on user clicks and on the constructor's
        // setSelected call.
        if (jCheckBoxSave.isSelected()) {
            enableSaveResultElems(true);
        } else {
            enableSaveResultElems(false);
        }
    }

    private void jCheckBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
    	// The plan takes the value on OK, with the other settings, so a Cancel discards it.
    }
    
	/**
	 * Declared outside the generated variables block because it is built with an initial state
	 * from the plan.
	 */
	private JCheckBox jCheckBox1;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOk;
    private javax.swing.JButton jButtonBrowse;
    private javax.swing.JCheckBox jCheckBoxSave;
    private javax.swing.JComboBox jComboBoxSaveAs;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField jtextFieldPath;
    // End of variables declaration//GEN-END:variables

}
