/*
 * Shows one fixed text message centred in an otherwise empty panel. The message passed to the
 * constructor becomes the label text once, during setup, and later changes to the field do not
 * reach the label.
 */
package rmk.gui;

import javax.swing.GroupLayout;

public class GuiContentPanelMessage extends javax.swing.JPanel {

    private String msg;

    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JLabel jLabel3;

    public GuiContentPanelMessage(String msg){
        // The message must be stored before initComponents runs, because initComponents copies it
        // into the label; in the other order the label would get a null text.
        this.msg = msg;
        initComponents();
    }

    private void initComponents() {
        GroupLayout layout;

        jFileChooser1 = new javax.swing.JFileChooser();
        jLabel3 = new javax.swing.JLabel();

        jFileChooser1.setName("jFileChooser1"); // NOI18N

        setName("Form");

        jLabel3.setText(msg);
        jLabel3.setName("jLabel3"); // NOI18N

        layout = new GroupLayout(this);
        this.setLayout(layout);
        // Equal stretchable gaps on both sides keep the label centred horizontally. The parallel
        // 600 gap gives the panel a preferred width of 600, and the vertical group does the same
        // with a height of 441.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 258, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addGap(0, 258, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 441, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 213, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addGap(0, 213, Short.MAX_VALUE)))
        );
    }
}
