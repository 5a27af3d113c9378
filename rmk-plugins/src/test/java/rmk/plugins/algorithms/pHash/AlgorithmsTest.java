/*
 * Checks every pHash algorithm on three images: the same image must give distance 0, a blurred
 * copy a small distance and an unrelated image a clearly larger one. It also checks that comparing
 * files agrees with comparing the hashes computed from them.
 */
package rmk.plugins.algorithms.pHash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rmk.SPArguments.SpinnerInt;
import rmk.SPInterfaces.Algorithm;
import rmk.plugins.TestImages;
import rmk.plugins.attacks.imageJ.GaussianBlur;

public class AlgorithmsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File image;
    private File blurred;
    private File other;

    @Before
    public void writeImages() throws Exception {
        image = TestImages.write(tmp.getRoot(), "a.png", 1);
        blurred = new File(tmp.getRoot(), "blurred.png");
        Files.copy(image.toPath(), blurred.toPath());
        // The blur runs in place on the copy, which leaves the original untouched.
        new GaussianBlur().runAttack(blurred.toString());
        other = TestImages.write(tmp.getRoot(), "b.png", 2);
    }

    @Test
    public void eachAlgorithmTellsAlikeFromUnrelatedImages() {
        assertTellsApart(new Block(), new DCT(), new MH(), new Radial());
    }

    /** The other block mean methods, set in the argument list as the argument form does. */
    @Test
    public void eachBlockMeanMethodTellsAlikeFromUnrelatedImages() {
        // Methods 0 and 2 are set here; the Block in the first test keeps its default.
        for (int method : new int[]{0, 2}) {
            Block block = new Block();
            ((SpinnerInt) block.getSpArguments().get(0)).setValue(method);
            assertTellsApart(block);
        }
    }

    private void assertTellsApart(Algorithm... algorithms) {
        for (Algorithm algorithm : algorithms) {
            double self = algorithm.cmpImages(image, image);
            double alike = algorithm.cmpImages(image, blurred);
            double unrelated = algorithm.cmpImages(image, other);
            assertEquals(algorithm.getName(), 0.0, self, 1e-9);
            // A blurred copy must score below 0.15, and an unrelated image above twice that score
            // plus 0.1. For example, alike 0.1 needs unrelated above 0.3. The message shows both
            // values.
            assertTrue(algorithm.getName() + ": " + alike + " vs " + unrelated, alike < 0.15 && unrelated > 2 * alike + 0.1);
            // Hashing the files first must give the same distance as comparing the files directly.
            assertEquals(algorithm.getName(), algorithm.cmpImages(image, other),
                    algorithm.cmpHashes(algorithm.getHash(image), algorithm.getHash(other)), 1e-9);
        }
    }
}
