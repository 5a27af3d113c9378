/*
 * Runs a test plan through a Task and shows its progress in a dialog with a label and a progress
 * bar. The dialog implements TaskReport, so the Task calls back reportProgress and reportFinished.
 * Pressing the button or closing the window does not close the dialog; either one only requests
 * cancellation. The dialog disposes itself only in reportFinished, and then it shows the outcome
 * as a notification over the application's main frame.
 */
package rmk.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import rmk.core.Task;
import rmk.core.TaskReport;
import rmk.core.TestPlan;

/**
 * A dialog that will show the progress of a given testplan using progress bars
 */
public class GuiProgress extends javax.swing.JDialog implements TaskReport{
    private Task task;
    private TestPlan testPlan;

    private javax.swing.JButton jButton1;
    protected javax.swing.JLabel jLabel1;
    protected javax.swing.JLabel jLabel2;
    protected javax.swing.JProgressBar jProgressBar1;

    public GuiProgress(java.awt.Frame parent, boolean modal, TestPlan testPlan) {
        super(parent, modal);
        // The task has to exist before initComponents runs, because the progress bar's maximum is
        // read from task.getNumOfJobs().
        task = new Task(testPlan, this);
        this.testPlan = testPlan;
        initComponents();
        updateLabel();
        // This replaces the DISPOSE_ON_CLOSE set in initComponents. Closing the window now only
        // triggers cancel through the listener below, and the dialog stays up until reportFinished
        // disposes it.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener( new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e){
                cancel();
            }
        } );
        // The task is started last, so any callback to reportProgress or reportFinished finds the
        // label, bar and button already built.
        task.start(); // Start the actual execution of the task
    }

    private void initComponents() {
        GroupLayout layout;
        
        // Initialize the visual components
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        // The bar runs from 0 to the number of jobs, and reportProgress sets its value directly.
        // With 12 jobs, for example, a value of 3 fills a quarter of the bar.
        jProgressBar1 = new javax.swing.JProgressBar(0, task.getNumOfJobs());
        jLabel2 = new javax.swing.JLabel();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(rmk.gui.RihamarkApp.class).getContext().getResourceMap(GuiProgress.class);
        this.setTitle(resourceMap.getString("Form.title")); // NOI18N
        this.setName("Form"); // NOI18N
        this.setResizable(false);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jProgressBar1.setName("jProgressBar1"); // NOI18N

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                            .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(169, 169, 169)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
       cancel();
    }

    /**
     * Both the button and the window close call this method. It only sets the task's cancel flag
     * and disables the button so the request cannot be repeated, and the dialog stays open until
     * the task reports that it has finished.
     */
    private void cancel(){
        task.setCancelled(true); 
        jButton1.setEnabled(false);
        jLabel2.setText("Cancelling as soon as current job allows it.");
    }

    /**
     * The count is read from the task itself rather than from the reportProgress argument, so the
     * text and the bar can differ if the two values disagree.
     */
    private void updateLabel(){
        jLabel1.setText("Number of finished jobs (attacks and/or algorithms): " +
                task.getProgress() + " (out of " + task.getNumOfJobs() + ")");
    }

    public void reportProgress(int progress){
        updateLabel();
        jProgressBar1.setValue(progress);
    }

    /**
     * The result path is added to the message only when the plan succeeded and testPlan.saveResult
     * is set. Any failure gives an error-type message with no path.
     */
    public void reportFinished(boolean finishedSuccessfully) {
        int msgType;
        String msg = "";
        if(finishedSuccessfully){
            msgType = JOptionPane.INFORMATION_MESSAGE;
            msg = "The testplan has been executed successfully.";
            if(testPlan.saveResult){
                msg += " The results have been saved in the following file: \n" + testPlan.resultPath;
            }
        } else{
            msgType = JOptionPane.ERROR_MESSAGE;
            msg = "The testplan has not been executed successfully.";
        }
        // The dialog is disposed before the notification is shown, so the notification is parented
        // to the main frame and the progress dialog is already gone when the user sees it.
        dispose();
        GuiMessageDialog.show(RihamarkApp.getApplication().getMainFrame(), msg, msgType);
    }
    

}
