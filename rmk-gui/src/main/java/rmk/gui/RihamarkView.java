/*
 * The main window. The testplan is shown as a tree: the plan, its tests and each test's attacks
 * and algorithms. Beside it is a panel for the selected item: a form for the plan or a test, or
 * the description and argument form of an attack or algorithm. The menus build, save, open and
 * run the plan and open the analyzers and dialogs.
 */
package rmk.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

import rmk.SPArguments.TestItem;
import rmk.SPInterfaces.Algorithm;
import rmk.SPInterfaces.Attack;
import rmk.SPMenu.UserInterface;
import rmk.core.AlgorithmService;
import rmk.core.AttackService;
import rmk.core.Conservator;
import rmk.core.Test;
import rmk.core.TestPlan;

/**
 * Also serves as the UserInterface handed to MenuCreator and to the properties dialogs, which
 * receive this view.
 */
public class RihamarkView extends FrameView implements UserInterface {

    /**
     * Shown on the right at start and whenever the selected node holds none of the four known item
     * kinds.
     */
    private static final String HINT = "Select the testplan, a test, an attack or an algorithm, "
            + "or add a test with the Testplan menu.";

    /**
     * Replaced by New and Open. The menu and form lambdas read this field when they run, not when
     * they are built, so they always act on the current plan.
     */
    private TestPlan testPlan = new TestPlan();

    /**
     * Package-visible; the GUI test sets rows and reads the model through it.
     */
    JTree tree = new JTree();
    JSplitPane splitPane;

    public RihamarkView(SingleFrameApplication app) {
        super(app);
        // Replacing the model in refreshTree clears the selection, and restoring it selects again,
        // so the right panel is rebuilt on every refresh.
        tree.addTreeSelectionListener(evt -> showSelection());
        JScrollPane treePane = new JScrollPane(tree);
        treePane.setPreferredSize(new Dimension(250, 400));
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, new GuiContentPanelMessage(HINT));
        setComponent(splitPane);
        setMenuBar(createMenuBar());
        // Builds the first tree from the empty plan made at field initialisation.
        refreshTree();
    }

    public JFrame getMainFrame() {
        return getFrame();
    }

    public TestPlan getTestPlan() {
        return testPlan;
    }

    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu("File");
        // The old plan is dropped without a prompt; refreshTree finds none of its objects, so
        // nothing stays selected.
        addMenuItem(fileMenu, "New testplan", evt -> setTestPlan(new TestPlan()));
        addMenuItem(fileMenu, "Open testplan...", evt -> {
            JFileChooser fc = new JFileChooser();
            if (fc.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
                try {
                    // On any exception setTestPlan is not reached, so the open plan and tree stay
                    // as they were and only the error is shown.
                    setTestPlan(Conservator.loadTestplan(fc.getSelectedFile()));
                } catch (Exception ex) {
                    GuiMessageDialog.show(getFrame(), "The testplan could not be opened. The path is:\n"
                            + fc.getSelectedFile(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        addMenuItem(fileMenu, "Save testplan...", evt -> {
            JFileChooser fc = new JFileChooser();
            if (fc.showSaveDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
                try {
                    // Save failures are reported the same way; the plan in memory is unaffected.
                    Conservator.saveTestplan(fc.getSelectedFile(), testPlan);
                } catch (Exception ex) {
                    GuiMessageDialog.show(getFrame(), "The testplan could not be saved. The path is:\n"
                            + fc.getSelectedFile(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        addMenuItem(fileMenu, "Exit", evt -> getApplication().exit());
        menuBar.add(fileMenu);

        JMenu testplanMenu = new JMenu("Testplan");
        addMenuItem(testplanMenu, "Add test", evt -> {
            // The tree is rebuilt from the plan, so the new test appears only after refreshTree.
            testPlan.addTest();
            refreshTree();
        });
        // The name list and the instance factory come from the same service, so a name's position
        // in the list is the index passed to getSrvProvInstance.
        addMenuItem(testplanMenu, "Add attack...", evt -> addTestItem("attack",
                AttackService.getInstance().getSrvProvNames(),
                AttackService.getInstance()::getSrvProvInstance, Test::getAttacksToRun));
        addMenuItem(testplanMenu, "Add algorithm...", evt -> addTestItem("algorithm",
                AlgorithmService.getInstance().getSrvProvNames(),
                AlgorithmService.getInstance()::getSrvProvInstance, Test::getAlgorithmsToRun));
        addMenuItem(testplanMenu, "Properties...", evt -> {
            GuiTestplanProperties properties = new GuiTestplanProperties(getFrame(), this, testPlan);
            properties.setLocationRelativeTo(getFrame());
            properties.setVisible(true);
        });
        // Only opens the progress dialog for the current plan; running it is left to that dialog.
        addMenuItem(testplanMenu, "Run", evt -> {
            GuiProgress progress = new GuiProgress(getFrame(), true, testPlan);
            progress.setLocationRelativeTo(getFrame());
            progress.setVisible(true);
        });
        menuBar.add(testplanMenu);

        // MenuCreator builds the whole analyzer menu; only its title is set here.
        JMenu analyzersMenu = MenuCreator.getMenu(this);
        analyzersMenu.setText("Analyzers");
        menuBar.add(analyzersMenu);

        JMenu optionsMenu = new JMenu("Options");
        addMenuItem(optionsMenu, "Log level...", evt -> {
            GuiProperties properties = new GuiProperties(getFrame(), this);
            properties.setLocationRelativeTo(getFrame());
            properties.setVisible(true);
        });
        menuBar.add(optionsMenu);
        return menuBar;
    }

    private static void addMenuItem(JMenu menu, String text, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        menu.add(item);
    }

    /**
     * Asks for one of the service providers by name and adds a new instance of it to the selected
     * test, or to the test of the selected attack or algorithm.
     */
    private <T extends TestItem> void addTestItem(String kind, List<String> names,
            IntFunction<T> newInstance, Function<Test, List<T>> items) {
        // Works when a test, or an attack or algorithm under it, is selected; the plan node or no
        // selection gives null and the hint below.
        Test test = selectedTest();
        if (test == null) {
            GuiMessageDialog.show(getFrame(), "Select the test to add the " + kind + " to.",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // With an options array the dialog offers a choice list; Cancel or closing returns null,
        // and then nothing is added.
        Object name = JOptionPane.showInputDialog(getFrame(), "Choose the " + kind + " to add:",
                "Add " + kind, JOptionPane.QUESTION_MESSAGE, null, names.toArray(), null);
        if (name != null) {
            // Example: names [A, B, C] and B chosen gives indexOf 1, so the provider at index 1 is
            // created and appended to the list that items returns for this test.
            items.apply(test).add(newInstance.apply(names.indexOf(name)));
            refreshTree();
        }
    }

    private void setTestPlan(TestPlan testPlan) {
        this.testPlan = testPlan;
        refreshTree();
    }

    /**
     * The cast holds because refreshTree builds every node as a DefaultMutableTreeNode.
     */
    private Object selectedItem() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    private Test selectedTest() {
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            // The path runs from root to the selected node, so the first Test found is the
            // selected test itself or the parent of a selected attack or algorithm; the TestPlan
            // root is skipped.
            for (Object node : path.getPath()) {
                Object item = ((DefaultMutableTreeNode) node).getUserObject();
                if (item instanceof Test) {
                    return (Test) item;
                }
            }
        }
        return null;
    }

    /**
     * Shows the plan as it now is, keeping the selected item selected.
     */
    private void refreshTree() {
        // Captured before the model is replaced, since setModel drops the selection.
        Object selected = selectedItem();
        // The root's label is the plan's toString, as are the test labels of their Test objects.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(testPlan);
        for (Test test : testPlan.getTestsToRun()) {
            DefaultMutableTreeNode testNode = new DefaultMutableTreeNode(test);
            for (Attack attack : test.getAttacksToRun()) {
                // The anonymous node overrides toString so an attack is labelled by getName;
                // algorithm nodes use the algorithm's own toString.
                testNode.add(new DefaultMutableTreeNode(attack) {
                    @Override
                    public String toString() {
                        return attack.getName();
                    }
                });
            }
            for (Algorithm algorithm : test.getAlgorithmsToRun()) {
                testNode.add(new DefaultMutableTreeNode(algorithm));
            }
            root.add(testNode);
        }
        tree.setModel(new DefaultTreeModel(root));
        // getRowCount grows as rows open, so one pass also expands nested levels: opening row 0
        // adds the test rows 1 and 2, which are then opened in turn.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        // Matching is by identity, so after New or Open no node matches; if one object sits in two
        // nodes, the last in depth-first order ends up selected.
        for (TreeNode node : Collections.list(root.depthFirstEnumeration())) {
            if (selected != null && ((DefaultMutableTreeNode) node).getUserObject() == selected) {
                tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
            }
        }
    }

    private void showSelection() {
        Object item = selectedItem();
        JComponent content;
        if (item instanceof TestPlan) {
            content = testplanForm();
        } else if (item instanceof Test) {
            content = testForm((Test) item);
        } else if (item instanceof Attack) {
            content = testItemPanel(((Attack) item).getDescription(), (Attack) item);
        } else if (item instanceof Algorithm) {
            content = testItemPanel(((Algorithm) item).getDescription(), (Algorithm) item);
        } else {
            content = new GuiContentPanelMessage(HINT);
        }
        // Saved and restored because swapping the right component would otherwise reset the
        // divider position.
        int divider = splitPane.getDividerLocation();
        splitPane.setRightComponent(content);
        splitPane.setDividerLocation(divider);
    }

    private JComponent testplanForm() {
        JTextField name = new JTextField(testPlan.getName(), 30);
        JButton store = new JButton("Store");
        // The name is written only when Store is pressed; the refresh updates the root's label.
        store.addActionListener(evt -> {
            testPlan.setName(name.getText());
            refreshTree();
        });
        return form(row(new JLabel("Name of testplan"), name), row(store));
    }

    private JComponent testForm(Test test) {
        JTextField name = new JTextField(test.getTestName(), 30);
        JTextField imageDir = new JTextField(test.getImageDir(), 30);
        JTextField imageAttackDir = new JTextField(test.getImageAttackDir(), 30);
        // A non-editable combo box ignores setSelectedItem for a value not in its list, so any
        // type other than these two shows as Intra until stored.
        JComboBox<String> testType = new JComboBox<>(new String[]{"Intra", "Inter"});
        testType.setSelectedItem(test.testType);
        JCheckBox processAttackChain = new JCheckBox("Process attack chain", test.isProcessAttackChain());
        JCheckBox fastInterTest = new JCheckBox("Fast inter test", test.isFastInterTest());
        JButton store = new JButton("Store");
        // Every field is copied at once on Store; nothing checks that the folders exist.
        store.addActionListener(evt -> {
            test.setTestName(name.getText());
            test.setImageDir(imageDir.getText());
            test.setImageAttackDir(imageAttackDir.getText());
            test.testType = (String) testType.getSelectedItem();
            test.setProcessAttackChain(processAttackChain.isSelected());
            test.setFastInterTest(fastInterTest.isSelected());
            refreshTree();
        });
        return form(row(new JLabel("Name of test"), name),
                row(new JLabel("Image folder"), imageDir),
                row(new JLabel("Attack image folder"), imageAttackDir),
                row(new JLabel("Test type"), testType),
                row(processAttackChain), row(fastInterTest), row(store));
    }

    /**
     * The description is read-only and word-wrapped; the argument form below it is built by
     * GuiTestItem from the item itself.
     */
    private JComponent testItemPanel(String description, TestItem testItem) {
        JTextArea text = new JTextArea(description, 4, 40);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        return form(row(text), new GuiTestItem(testItem));
    }

    /**
     * Lays the components left to right, aligned left.
     */
    private static JComponent row(JComponent... components) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JComponent component : components) {
            row.add(component);
        }
        return row;
    }

    /**
     * Stacks the rows vertically.
     */
    private static JComponent form(JComponent... rows) {
        JPanel form = new JPanel();
        form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
        for (JComponent row : rows) {
            form.add(row);
        }
        JPanel top = new JPanel(new BorderLayout());
        // Placing the stack at the north of a BorderLayout keeps the rows at their preferred
        // height at the top instead of stretching them; the scroll pane covers forms taller than
        // the panel.
        top.add(form, BorderLayout.NORTH);
        return new JScrollPane(top);
    }
}
