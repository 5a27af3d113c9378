/*
 * Saves test plans to an XML file in a fresh temporary folder with Conservator and loads them
 * back. It checks that every argument type keeps its label, value, items and range, and that a
 * loaded item's argument list holds the same objects as its fields. It also checks that save and
 * load errors reach the caller. The helpers build one test with an instance of each attack and
 * algorithm provider, then flatten a test into text lines so two tests can be compared as arrays.
 */
package rmk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import rmk.SPArguments.CheckBox;
import rmk.SPArguments.ComboBox;
import rmk.SPArguments.Label;
import rmk.SPArguments.SPArgument;
import rmk.SPArguments.SpinnerDbl;
import rmk.SPArguments.SpinnerInt;
import rmk.SPArguments.TestItem;
import rmk.plugins.attacks.imageJ.Rotation;

public class ConservatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.Test
    public void servicesLoadEveryPlugin() {
        // These are the counts of providers the services find; adding or removing a plugin means
        // changing them.
        assertEquals(4, AlgorithmService.getInstance().getSrvProvNames().size());
        assertEquals(6, AttackService.getInstance().getSrvProvNames().size());
        assertEquals(4, AnalyzerService.getInstance().getSrvProvNames().size());
        // The bound 4 matches the analyzer count asserted above, so each analyzer is checked.
        for (int i = 0; i < 4; i++) {
            assertEquals("Rihamark Default Analyzer Plugins", AnalyzerService.getInstance().getSrvProv(i).getBundleName());
        }
    }

    /** Every plugin, with changed values, in one test of a plan. */
    private static TestPlan planWithEveryPlugin() {
        TestPlan plan = new TestPlan();
        plan.setName("every plugin");
        // addTest on a new plan gives it exactly one test, which getFirst then returns.
        plan.addTest();
        Test test = plan.getTestsToRun().getFirst();
        for (int i = 0; i < AttackService.getInstance().getSrvProvNames().size(); i++) {
            test.getAttacksToRun().add(AttackService.getInstance().getSrvProvInstance(i));
        }
        for (int i = 0; i < AlgorithmService.getInstance().getSrvProvNames().size(); i++) {
            test.getAlgorithmsToRun().add(AlgorithmService.getInstance().getSrvProvInstance(i));
        }
        // Every argument is moved off its default, so a round trip that fell back to defaults
        // fails. A check box is flipped, a combo box takes its last item (items {"a","b","c"} give
        // "c"), an int spinner adds 1 and a double spinner adds 0.5. Labels are left alone.
        for (TestItem item : items(test)) {
            for (SPArgument argument : item.getSpArguments()) {
                if (argument instanceof CheckBox) {
                    ((CheckBox) argument).setValue(!((CheckBox) argument).getValue());
                } else if (argument instanceof ComboBox) {
                    ComboBox comboBox = (ComboBox) argument;
                    comboBox.setValue(comboBox.getItems()[comboBox.getItems().length - 1]);
                } else if (argument instanceof SpinnerInt) {
                    ((SpinnerInt) argument).setValue(((SpinnerInt) argument).getValue() + 1);
                } else if (argument instanceof SpinnerDbl) {
                    ((SpinnerDbl) argument).setValue(((SpinnerDbl) argument).getValue() + 0.5);
                }
            }
        }
        return plan;
    }

    /**
     * Attacks come first, then algorithms; keeping this order makes the description lines of two
     * tests line up.
     */
    private static List<TestItem> items(Test test) {
        List<TestItem> items = new ArrayList<>(test.getAttacksToRun());
        items.addAll(test.getAlgorithmsToRun());
        return items;
    }

    /** What an argument shows and holds, as text. */
    private static String describe(SPArgument argument) {
        // The parts are joined without separators; that is enough because the texts are only
        // compared for equality.
        if (argument instanceof CheckBox) {
            return ((CheckBox) argument).getLabel() + "=" + ((CheckBox) argument).getValue();
        } else if (argument instanceof ComboBox) {
            ComboBox comboBox = (ComboBox) argument;
            return comboBox.getLabel() + "=" + comboBox.getValue() + String.join(",", comboBox.getItems());
        } else if (argument instanceof SpinnerInt) {
            SpinnerInt s = (SpinnerInt) argument;
            return s.getLabel() + "=" + s.getValue() + s.getMinimum() + s.getMaximum() + s.getStepSize();
        } else if (argument instanceof SpinnerDbl) {
            SpinnerDbl s = (SpinnerDbl) argument;
            return s.getLabel() + "=" + s.getValue() + s.getMinimum() + s.getMaximum() + s.getStepSize();
        }
        // Anything other than the four handled types is cast to Label; any other type throws
        // ClassCastException here.
        return ((Label) argument).getValue();
    }

    private static String[] describe(Test test) {
        List<String> lines = new ArrayList<>();
        for (TestItem item : items(test)) {
            // The item's class name goes first, so a loaded item of another type or in another
            // position fails the comparison.
            lines.add(item.getClass().getName());
            for (SPArgument argument : item.getSpArguments()) {
                lines.add(describe(argument));
            }
        }
        return lines.toArray(new String[0]);
    }

    @org.junit.Test
    public void savesAndLoadsEveryArgumentType() throws Exception {
        TestPlan plan = planWithEveryPlugin();
        File file = new File(tmp.getRoot(), "plan.xml");
        Conservator.saveTestplan(file, plan);
        TestPlan loaded = Conservator.loadTestplan(file);

        assertEquals("every plugin", loaded.getName());
        // The lines are compared one by one, so a difference in values, order or item count fails.
        assertArrayEquals(describe(plan.getTestsToRun().getFirst()), describe(loaded.getTestsToRun().getFirst()));
    }

    @org.junit.Test
    public void anArgumentEditedAfterLoadingIsTheOneTheRunUses() throws Exception {
        TestPlan plan = new TestPlan();
        plan.addTest();
        plan.getTestsToRun().getFirst().getAttacksToRun().add(new Rotation());
        File file = new File(tmp.getRoot(), "plan.xml");
        Conservator.saveTestplan(file, plan);

        Rotation rotation = (Rotation) Conservator.loadTestplan(file).getTestsToRun().getFirst().getAttacksToRun().getFirst();
        // Index 0 of the argument list must be the very object returned by getAngle, or an edit
        // made through the list would be lost.
        assertSame(rotation.getAngle(), rotation.getSpArguments().get(0));
        ((SpinnerInt) rotation.getSpArguments().get(0)).setValue(90);

        TestPlan edited = new TestPlan();
        edited.addTest();
        edited.getTestsToRun().getFirst().getAttacksToRun().add(rotation);
        Conservator.saveTestplan(file, edited);
        Rotation reloaded = (Rotation) Conservator.loadTestplan(file).getTestsToRun().getFirst().getAttacksToRun().getFirst();
        // After the second save and reload, the edit is still there.
        assertEquals(90, reloaded.getAngle().getValue());
        assertSame(reloaded.getAngle(), reloaded.getSpArguments().get(0));
    }

    @org.junit.Test
    public void aFailedSaveOrLoadIsHandedToTheCaller() throws Exception {
        // The target's parent is a plain file, so the plan file can't be created.
        File notADirectory = tmp.newFile("plain");
        assertThrows(Exception.class, () -> Conservator.saveTestplan(new File(notADirectory, "plan.xml"), new TestPlan()));

        File broken = tmp.newFile("broken.xml");
        Files.write(broken.toPath(), "not a testplan".getBytes());
        assertThrows(Exception.class, () -> Conservator.loadTestplan(broken));
        // Even after a failed load, the static deserialization flag must be back to false.
        assertFalse(TestItem.deserialization);
    }
}
