/*
 * Builds an editing form from a TestItem's SPArguments. Each argument becomes one Swing control in
 * its own left-aligned row, and a Save button sits in the last row. Save writes each control's
 * current value back into its argument. Controls and arguments are matched purely by position, so
 * the two lists stay aligned only when every argument is one of the five handled types.
 */
package rmk.gui;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import rmk.SPArguments.CheckBox;
import rmk.SPArguments.ComboBox;
import rmk.SPArguments.SPArgument;
import rmk.SPArguments.SpinnerDbl;
import rmk.SPArguments.SpinnerInt;
import rmk.SPArguments.TestItem;
import rmk.SPInterfaces.Attack;

public class GuiTestItem extends javax.swing.JPanel {

    Attack attack;
    /**
     * Save writes its values into the SPArgument objects held in this list.
     */
    ArrayList<SPArgument> spArguments;
    /**
     * This list holds one component per argument, in argument order, so entry i belongs to
     * spArguments.get(i). Label arguments get an entry too.
     */
    ArrayList<JComponent> controls = new ArrayList<>();
    /**
     * This list holds the row panels wrapping each control, and its label where there is one. They
     * are added to this panel in the same order.
     */
    ArrayList<JComponent> jComponents = new ArrayList<>();

    private JButton buttonSave;


    public GuiTestItem(TestItem testItem) {
        spArguments = testItem.getSpArguments();
        // createControls must run first, because initComponents adds the rows it collected. In the
        // other order the form would show only the Save button.
        createControls();
        initComponents();
    }

    private void initComponents() {
        // Create components
        buttonSave = new JButton();
        buttonSave.setText("Save");
        buttonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });

        // Create the actual GUI
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        for(JComponent jComponent : jComponents){
            add(jComponent);
        }

        JPanel jPanel = new JPanel(new FlowLayout());
        jPanel.add(buttonSave);
        add(jPanel);

    }

    ////////////////////////////////////////////////////////
    // Save changed values to SP Arguments
    ////////////////////////////////////////////////////////


    private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        saveControls();
    }

    private void saveControls(){
        // The index advances for every argument, including Labels, matching createControl, which
        // also adds a component for each Label. For example, with arguments [Label, CheckBox],
        // controls[0] is a JLabel that is skipped and the checkbox is read at index 1.
        int idx = 0;
        for(SPArgument spArgument : spArguments){
            saveControl(spArgument, idx);
            idx += 1;
        }
    }

    private void saveControl(SPArgument spArgument, int controlIdx){
        // A Label argument matches none of these branches, so nothing is saved for it and only the
        // index moves on.
        if(spArgument instanceof CheckBox){
            saveCheckBox((CheckBox) spArgument, controlIdx);
        }
        else if(spArgument instanceof ComboBox){
            saveComboBox((ComboBox) spArgument, controlIdx);
        }
        else if(spArgument instanceof SpinnerInt){
            saveSpinnerInt((SpinnerInt) spArgument, controlIdx);
        }
        else if(spArgument instanceof SpinnerDbl){
            saveSpinnerDbl((SpinnerDbl) spArgument, controlIdx);
        }
    }

    private void saveCheckBox(CheckBox checkBox, int controlIdx ){
        // The cast matches because createCheckBox put a JCheckBox at this same index.
        boolean newValue = ((JCheckBox) controls.get(controlIdx)).isSelected();
        checkBox.setValue(newValue);
    }

    private void saveComboBox(ComboBox comboBox, int controlIdx ){
        final JComboBox jComboBox = (JComboBox) controls.get(controlIdx);
        // The model was built from the argument's String items, so this stores one of those
        // strings.
        String newValue = jComboBox.getModel().getSelectedItem().toString();
        comboBox.setValue(newValue);
    }

    private void saveSpinnerInt(SpinnerInt spinner, int controlIdx ){
        JSpinner jSpinner = (JSpinner) controls.get(controlIdx);
        // getNumber returns the model's current value, which is narrowed here to an int.
        int newValue = ((SpinnerNumberModel) jSpinner.getModel()).getNumber().intValue();
        spinner.setValue(newValue);
    }

    private void saveSpinnerDbl(SpinnerDbl spinner, int controlIdx ){
        JSpinner jSpinner = (JSpinner) controls.get(controlIdx);
        // The value is read as a double to match the double-valued model built in
        // createSpinnerDbl.
        double newValue = ((SpinnerNumberModel) jSpinner.getModel()).getNumber().doubleValue();
        spinner.setValue(newValue);
    }

    ////////////////////////////////////////////////////////
    // Create controls/jComponents from SP Arguments
    ////////////////////////////////////////////////////////

    private void createControls() {
        for(SPArgument spArgument : spArguments){
            createControl(spArgument);
        }
    }

    private void createControl(SPArgument spArgument){
        if(spArgument instanceof CheckBox){
            createCheckBox((CheckBox) spArgument);
        }
        else if(spArgument instanceof ComboBox){
            createComboBox((ComboBox) spArgument);
        }
        else if(spArgument instanceof SpinnerInt){
            createSpinnerInt((SpinnerInt) spArgument);
        }
        else if(spArgument instanceof SpinnerDbl){
            createSpinnerDbl((SpinnerDbl) spArgument);
        }
        else if(spArgument instanceof rmk.SPArguments.Label){
            createLabel((rmk.SPArguments.Label) spArgument);
        }
    }

    private JComponent layoutComponents(JComponent... components ){
        // FlowLayout.LEFT keeps each label and control at the row's left edge instead of centring
        // them.
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        JPanel jPanel = new JPanel(flowLayout);

        for( JComponent component : components)
            jPanel.add(component);

        jPanel.add(Box.createHorizontalGlue());

        return jPanel;
    }

    //////////////////////////
    // Create specific controls
    ///////////////////////////

    private void createCheckBox(CheckBox checkBox){
        JCheckBox component = new JCheckBox();
        // Set the text for check box.
        String label = checkBox.getLabel();
        boolean isSelected = checkBox.getValue();
        component.setText(label);
        component.setSelected(isSelected);

        controls.add(component);
        jComponents.add(layoutComponents(component));
    }

    private void createComboBox(ComboBox comboBox){
        JComboBox component = new JComboBox();
        String[] items = comboBox.getItems();
        String selectedItem = comboBox.getValue();
        DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(items);
        defaultComboBoxModel.setSelectedItem(selectedItem);
        component.setModel(defaultComboBoxModel);
        // Add a label for the combo box
        JLabel jLabel = new JLabel(comboBox.getLabel());
        controls.add(component);
        jComponents.add(layoutComponents(jLabel, component));
    }


    private void createSpinnerInt(SpinnerInt spinner) {
        // Get values from object
        int value = spinner.getValue();
        // Create the model
        SpinnerModel sm = new SpinnerNumberModel(value, spinner.getMinimum(), spinner.getMaximum(), spinner.getStepSize());
        JSpinner component = new JSpinner(sm);
        // Add a label for the spinner
        JLabel jLabel = new JLabel(spinner.getLabel());

        controls.add(component);
        jComponents.add(layoutComponents(jLabel, component));
    }

    private void createSpinnerDbl(SpinnerDbl spinner) {
        // Get values from object
        double value = spinner.getValue();
        // Create the model
        SpinnerModel sm = new SpinnerNumberModel(value, spinner.getMinimum(), spinner.getMaximum(), spinner.getStepSize());
        JSpinner component = new JSpinner(sm);
        // Add a label for the spinner
        JLabel jLabel = new JLabel(spinner.getLabel());

        controls.add(component);
        jComponents.add(layoutComponents(jLabel, component));
    }


    private void createLabel(rmk.SPArguments.Label label) {
        // Get values from object
        JLabel component = new JLabel(label.getValue());
        controls.add(component);
        jComponents.add(layoutComponents(component));
    }

}
