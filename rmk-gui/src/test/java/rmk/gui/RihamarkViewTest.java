/*
 * Starts the application once and drives its main window as a user would, then checks the tree
 * text, the written report, the analyzer charts, the saved and reopened plan, and dialog texts.
 * Helpers poll with waitFor until a window or value shows up, and find walks component trees
 * including menu popups. Menu clicks are queued with invokeLater so a modal dialog they open does
 * not block the test thread. All tests share one view, so each that needs a clean plan first
 * chooses New testplan.
 */
package rmk.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rmk.SPArguments.ComboBox;
import rmk.core.TestPlan;

/**
 * Drives the main window as a user would, through its menus, forms and dialogs.
 */
public class RihamarkViewTest {

    /**
     * A fresh temporary folder per test method holds the images, the attacked copies, the report
     * and the saved plan.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static and shared by every test method; set once in startProgram.
     */
    private static RihamarkView view;

    @BeforeClass
    public static void startProgram() throws Exception {
        // The window is found afterwards by polling for a showing frame named mainFrame.
        RihamarkApp.main(new String[0]);
        waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && "mainFrame".equals(frame.getName())) {
                    return true;
                }
            }
            return null;
        });
        view = RihamarkApp.getApplication().rihamarkView;
    }

    /**
     * Runs the callable on the event thread every 50 ms, up to 600 times (at least 30 s), and
     * returns its first non-null result; null means not yet, so conditions answer true or null.
     */
    private static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 600; i++) {
            AtomicReference<T> result = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(found.call());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
            if (result.get() != null) {
                return result.get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first, each component listed before its children.
     */
    private static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        // A JMenu keeps its items in its popup menu rather than among its own components, so the
        // popup is searched separately.
        if (container instanceof JMenu) {
            found.addAll(find(((JMenu) container).getPopupMenu(), type));
        }
        return found;
    }

    /**
     * Waits for a showing dialog whose title matches exactly.
     */
    private static JDialog dialog(String title) throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    /**
     * Returns the first match in find order; menus count too, since JMenu is an AbstractButton.
     */
    private static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Chooses a menu entry; entries that open a modal dialog return at once. */
    private static void menu(String... path) {
        SwingUtilities.invokeLater(() -> {
            Container container = view.getMenuBar();
            for (String text : path) {
                // Each text is looked up inside the component found for the previous one, starting
                // from the menu bar.
                container = button(container, text);
            }
            ((JMenuItem) container).doClick();
        });
    }

    /**
     * Rows count visible nodes in order; refreshTree expands everything, so row 0 is the plan and
     * the tests and their items follow in tree order.
     */
    private static void select(int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.tree.setSelectionRow(row));
    }

    /**
     * Sets the first combo box of the titled input dialog and confirms with OK.
     */
    private static void choose(String title, String item) throws Exception {
        JDialog dialog = dialog(title);
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JComboBox.class).get(0).setSelectedItem(item);
            button(dialog, "OK").doClick();
        });
    }

    /**
     * Finds any showing window that holds a file chooser; approveSelection makes the open or save
     * dialog return APPROVE_OPTION.
     */
    private static void chooseFile(File file) throws Exception {
        JFileChooser chooser = find(waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && !find((Container) window, JFileChooser.class).isEmpty()) {
                    return (Container) window;
                }
            }
            return null;
        }), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /**
     * Read through waitFor on the event thread, so it runs after menu actions queued earlier by
     * invokeLater, unless one of them is still blocked in a modal dialog.
     */
    private static String treeText() throws Exception {
        return waitFor(() -> describe(view.tree.getModel(), view.tree.getModel().getRoot()));
    }

    /**
     * Each node's text is followed by each child's description in brackets, e.g. a root with two
     * default tests gives "Name of Testplan[Name of Test][Name of Test]".
     */
    private static String describe(TreeModel model, Object node) {
        String text = node.toString();
        for (int i = 0; i < model.getChildCount(node); i++) {
            text += "[" + describe(model, model.getChild(node, i)) + "]";
        }
        return text;
    }

    @Test
    public void menusHoldTheAnalyzers() throws Exception {
        JMenuBar menuBar = view.getMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menus.add(menuBar.getMenu(i).getText());
        }
        assertEquals(List.of("File", "Testplan", "Analyzers", "Options"), menus);
        // Analyzers is the third menu; each of its four entries is a submenu with the same three
        // items.
        JMenu analyzers = menuBar.getMenu(2);
        assertEquals(4, analyzers.getItemCount());
        for (int i = 0; i < 4; i++) {
            List<String> items = new ArrayList<>();
            for (JMenuItem item : find((JMenu) analyzers.getItem(i), JMenuItem.class)) {
                items.add(item.getText());
            }
            assertEquals(List.of("Display", "Save as PDF", "Save as SVG"), items);
        }
    }

    /**
     * Writes three 96x64 RGB PNG files whose shapes move by 10 px per image: image 0 has an oval
     * at (0,5) sized 40x30 and a 20x10 rectangle at (60,20); image 2 has a 40x40 oval at (20,25)
     * and a 20x30 rectangle at (40,20).
     */
    private File writeImages() throws Exception {
        File images = tmp.newFolder("images");
        for (int i = 0; i < 3; i++) {
            BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.fillOval(10 * i, 5 + 10 * i, 40, 30 + 5 * i);
            g.fillRect(60 - 10 * i, 20, 20, 10 + 10 * i);
            g.dispose();
            ImageIO.write(image, "png", new File(images, i + ".png"));
        }
        return images;
    }

    /** Fills the form of the test in the given row and stores it. */
    private void storeTest(int row, String name, File images, String type) throws Exception {
        // The text fields follow testForm's order: name, image folder, attack image folder; the
        // attack folder becomes a subfolder of the temp root named after the test.
        select(row);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = find(view.splitPane, JTextField.class);
            fields.get(0).setText(name);
            fields.get(1).setText(images.toString());
            fields.get(2).setText(new File(tmp.getRoot(), name).toString());
            find(view.splitPane, JComboBox.class).get(0).setSelectedItem(type);
            button(view.splitPane, "Store").doClick();
        });
    }

    @Test
    public void aPlanBuiltInTheWindowRunsAndIsSavedAndOpened() throws Exception {
        File images = writeImages();
        menu("File", "New testplan");
        menu("Testplan", "Add test");
        menu("Testplan", "Add test");
        assertEquals("Name of Testplan[Name of Test][Name of Test]", treeText());
        // Row 2 is the second test; the second test is stored before the first.
        storeTest(2, "inter", images, "Inter");
        storeTest(1, "intra", images, "Intra");
        // The selection is still on the intra test from the last storeTest, so the attack and
        // algorithm go to it.
        menu("Testplan", "Add attack...");
        choose("Add attack", "Flipper");
        menu("Testplan", "Add algorithm...");
        choose("Add algorithm", "DCT Based Image Hash");
        // Rows are now plan, intra, Flipper, DCT, inter, so row 4 selects the inter test.
        select(4);
        menu("Testplan", "Add algorithm...");
        choose("Add algorithm", "DCT Based Image Hash");
        String plan = "Name of Testplan[intra[Flipper][DCT Based Image Hash]][inter[DCT Based Image Hash]]";
        assertEquals(plan, treeText());

        TestPlan testPlan = view.getTestPlan();
        // Writes the report into the temp folder.
        testPlan.resultPath = new File(tmp.getRoot(), "report.txt");
        menu("Testplan", "Run");
        // The progress dialog with its Cancel button shows first, and the notification appears
        // once the run ends.
        JDialog progress = dialog("Running the testplan");
        assertTrue(button(progress, "Cancel").isShowing());
        JDialog notification = dialog("Notification");
        String message = (String) find(notification, JOptionPane.class).get(0).getMessage();
        assertTrue(message, message.startsWith("The testplan has been executed successfully."));
        SwingUtilities.invokeAndWait(() -> button(notification, "OK").doClick());
        assertTrue(new String(Files.readAllBytes(testPlan.resultPath.toPath())).contains("Name of test: inter"));
        // With three images the inter test compares each original with the other two attacked
        // copies: 3 × 2 = 6 results.
        assertEquals(6, testPlan.getTestsToRun().get(1).getRuns().getFirst().getResults().size());

        // Each Display opens a dialog holding a JFreeChart ChartPanel, matched by class name; it
        // is disposed so the next search cannot find it again.
        for (String analyzer : new String[]{"Effect of Attack", "ROC Chart", "Score Distribution", "Speed"}) {
            menu("Analyzers", analyzer, "Display");
            JDialog chart = waitFor(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && find((Container) window, Component.class).stream()
                            .anyMatch(c -> c.getClass().getName().equals("org.jfree.chart.ChartPanel"))) {
                        return (JDialog) window;
                    }
                }
                return null;
            });
            SwingUtilities.invokeAndWait(chart::dispose);
        }

        File saved = new File(tmp.getRoot(), "plan.xml");
        menu("File", "Save testplan...");
        chooseFile(saved);
        // The save runs on the event thread after the chooser closes, so this polls until the file
        // has content.
        waitFor(() -> saved.length() > 0 ? true : null);
        menu("File", "New testplan");
        assertEquals("Name of Testplan", treeText());
        menu("File", "Open testplan...");
        chooseFile(saved);
        // Loading is done once the view holds a different plan object.
        waitFor(() -> view.getTestPlan() != testPlan ? true : null);
        assertEquals(plan, treeText());
        // The test type survives the save and reopen.
        assertEquals("Inter", view.getTestPlan().getTestsToRun().get(1).testType);

        // A file that is no testplan is reported, and the opened plan stays.
        File broken = tmp.newFile("broken.xml");
        menu("File", "Open testplan...");
        chooseFile(broken);
        JDialog error = dialog("Notification");
        assertTrue(((String) find(error, JOptionPane.class).get(0).getMessage()).startsWith("The testplan could not be opened."));
        SwingUtilities.invokeAndWait(() -> button(error, "OK").doClick());
        assertEquals(plan, treeText());

        // The argument form of the opened plan's attack saves into its argument.
        select(2);
        SwingUtilities.invokeAndWait(() -> {
            find(view.splitPane, JComboBox.class).get(0).setSelectedItem("Vertically");
            button(view.splitPane, "Save").doClick();
        });
        ComboBox axis = (ComboBox) view.getTestPlan().getTestsToRun().get(0).getAttacksToRun().get(0).getSpArguments().get(0);
        assertEquals("Vertically", axis.getValue());
    }

    @Test
    public void addingAnAttackNeedsASelectedTest() throws Exception {
        menu("File", "New testplan");
        menu("Testplan", "Add test");
        assertEquals("Name of Testplan[Name of Test]", treeText());
        menu("Testplan", "Add attack...");
        JDialog notification = dialog("Notification");
        assertEquals("Select the test to add the attack to.",
                find(notification, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(() -> button(notification, "OK").doClick());
        assertEquals("Name of Testplan[Name of Test]", treeText());
    }

    @Test
    public void dialogsShowTheirTexts() throws Exception {
        // The setting is remembered so that, after the check box named jCheckBox1 is toggled,
        // Cancel can be shown to leave it unchanged.
        boolean deletePrevious = view.getTestPlan().isDeletePreviousResults();
        menu("Testplan", "Properties...");
        JDialog properties = dialog("Testplan properties");
        SwingUtilities.invokeAndWait(() -> find(properties, JCheckBox.class).stream()
                .filter(box -> "jCheckBox1".equals(box.getName())).findFirst().get().doClick());
        checkTexts(properties);
        // Cancel discards the toggled delete-previous setting.
        assertEquals(deletePrevious, view.getTestPlan().isDeletePreviousResults());
        menu("Options", "Log level...");
        checkTexts(dialog("Options"));
    }

    /** The labels, buttons and check boxes that the dialog names all have their texts. */
    private static void checkTexts(JDialog dialog) throws Exception {
        int named = 0;
        for (Component component : find(dialog, Component.class)) {
            String name = component.getName();
            if (name != null && name.matches("(jLabel|jButton|button|jCheckBox).*")) {
                String text = component instanceof JLabel ? ((JLabel) component).getText()
                        : ((AbstractButton) component).getText();
                assertNotNull(name, text);
                assertFalse(name, text.isEmpty());
                named++;
            }
        }
        assertTrue(named >= 3);
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
    }
}
