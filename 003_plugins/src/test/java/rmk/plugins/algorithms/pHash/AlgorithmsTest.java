package rmk.plugins.algorithms.pHash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rmk.SPInterfaces.Algorithm;
import rmk.plugins.TestImages;
import rmk.plugins.attacks.imageJ.GaussianBlur;

public class AlgorithmsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachAlgorithmTellsAlikeFromUnrelatedImages() throws Exception {
        File image = TestImages.write(tmp.getRoot(), "a.png", 1);
        File blurred = new File(tmp.getRoot(), "blurred.png");
        Files.copy(image.toPath(), blurred.toPath());
        new GaussianBlur().runAttack(blurred.toString());
        File other = TestImages.write(tmp.getRoot(), "b.png", 2);

        for (Algorithm algorithm : new Algorithm[]{new Block(), new DCT(), new MH(), new Radial()}) {
            double self = algorithm.cmpImages(image, image);
            double alike = algorithm.cmpImages(image, blurred);
            double unrelated = algorithm.cmpImages(image, other);
            assertEquals(algorithm.getName(), 0.0, self, 1e-9);
            assertTrue(algorithm.getName() + ": " + alike + " vs " + unrelated, alike < 0.15 && unrelated > 2 * alike + 0.1);
            assertEquals(algorithm.getName(), algorithm.cmpImages(image, other),
                    algorithm.cmpHashes(algorithm.getHash(image), algorithm.getHash(other)), 1e-9);
        }
    }
}
