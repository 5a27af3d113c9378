/*
 * Draws a 160 by 120 RGB picture: a gradient under six random ovals or rectangles. It writes the
 * picture into a folder that it creates as needed. Random is seeded, so the same seed always gives
 * the same image.
 */
package rmk.plugins;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Writes small test images: each seed gives its own picture of a gradient and a few shapes.
 */
public class TestImages {

    public static File write(File dir, String name, int seed) throws IOException {
        Random random = new Random(seed);
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(random.nextInt()),
                random.nextInt(160), 120, new Color(random.nextInt())));
        g.fillRect(0, 0, 160, 120);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt()));
            // Each shape starts inside the image (x below 140, y below 100); a shape up to 69 wide
            // may run past the edge and is clipped.
            int x = random.nextInt(140), y = random.nextInt(100);
            int w = 10 + random.nextInt(60), h = 10 + random.nextInt(50);
            if (random.nextBoolean()) {
                g.fillOval(x, y, w, h);
            } else {
                g.fillRect(x, y, w, h);
            }
        }
        g.dispose();
        // The folder, including missing parents such as images/sub, is created before writing.
        dir.mkdirs();
        File file = new File(dir, name);
        // The format comes from the extension, for example "png" for "a.png".
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
        return file;
    }
}
