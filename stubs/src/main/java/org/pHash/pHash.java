/*
 * Stand-in for the pHash library's Java binding (package org.pHash), which no
 * registry serves. It holds only the members the hash plugins call and computes
 * each hash in plain Java from the pixels that javax.imageio reads. Distances
 * lie in [0,1], 0 for the same image; the radial pair returns a similarity,
 * 1 for the same image.
 */
package org.pHash;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class pHash {

    /* The arguments last set, used by every following hash. */
    private static float mhAlpha = 2.0f;
    private static float mhLevel = 1.0f;
    private static double radialSigma = 1.0;
    private static double radialGamma = 1.0;
    private static int radialAngles = 180;
    private static int bmbMethod = 1;
    private static int bmbPresetSizeX = 256;
    private static int bmbBlockSizeX = 16;

    ////////////////////////////////////////////////////////
    // DCT: 64 bits from the low frequencies of a 32 x 32 grey copy
    ////////////////////////////////////////////////////////

    public static DCTImageHash getDCTImageHash(File file) {
        double[][] grey = grey(file, 32);
        int n = grey.length;
        double[] low = new double[64];
        for (int u = 1; u <= 8; u++) {
            for (int v = 1; v <= 8; v++) {
                double sum = 0;
                for (int y = 0; y < n; y++) {
                    for (int x = 0; x < n; x++) {
                        sum += grey[y][x] * Math.cos((2 * y + 1) * u * Math.PI / (2 * n))
                                * Math.cos((2 * x + 1) * v * Math.PI / (2 * n));
                    }
                }
                low[(u - 1) * 8 + v - 1] = sum;
            }
        }
        double median = median(low);
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (low[i] > median) {
                bits |= 1L << i;
            }
        }
        DCTImageHash hash = new DCTImageHash();
        hash.setHash(bits);
        return hash;
    }

    public static double getDCTImageHashDistance(DCTImageHash hashA, DCTImageHash hashB) {
        return Long.bitCount(hashA.getHash() ^ hashB.getHash()) / 64.0;
    }

    public static double getDCTImageHashDistance(String fileA, String fileB) {
        return getDCTImageHashDistance(getDCTImageHash(new File(fileA)), getDCTImageHash(new File(fileB)));
    }

    ////////////////////////////////////////////////////////
    // Marr-Hildreth: edge energy of a Laplacian of Gaussian, scale alpha^level
    ////////////////////////////////////////////////////////

    public static void setMHImageHashArgs(float alpha, float level) {
        mhAlpha = alpha;
        mhLevel = level;
    }

    /**
     * 256 bits: one for each of 16 x 16 cells of a 128 x 128 grey copy, set
     * where the cell's edge energy lies above the median.
     */
    public static MHImageHash getMHImageHash(File file) {
        double[][] blurred = blur(grey(file, 128), Math.pow(mhAlpha, mhLevel));
        int n = blurred.length;
        double[] energy = new double[256];
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                double laplacian = blurred[Math.max(y - 1, 0)][x] + blurred[Math.min(y + 1, n - 1)][x]
                        + blurred[y][Math.max(x - 1, 0)] + blurred[y][Math.min(x + 1, n - 1)]
                        - 4 * blurred[y][x];
                energy[(y / 8) * 16 + x / 8] += Math.abs(laplacian);
            }
        }
        MHImageHash hash = new MHImageHash();
        hash.setHash(aboveThresholds(energy, median(energy), null));
        return hash;
    }

    public static double getMHImageHashDistance(MHImageHash hashA, MHImageHash hashB) {
        return hamming(hashA.getHash(), hashB.getHash());
    }

    public static double getMHImageHashDistance(String fileA, String fileB) {
        return getMHImageHashDistance(getMHImageHash(new File(fileA)), getMHImageHash(new File(fileB)));
    }

    ////////////////////////////////////////////////////////
    // Radial variance: variance along lines through the centre
    ////////////////////////////////////////////////////////

    public static void setRadialImageHashArgs(double sigma, double gamma, int angles) {
        radialSigma = sigma;
        radialGamma = gamma;
        radialAngles = angles;
    }

    /**
     * One byte per angle: the variance of the pixels on the line through the
     * centre at that angle, scaled so that the largest is 255.
     */
    public static RadialImageHash getRadialImageHash(File file) {
        double[][] blurred = blur(grey(file, 128), radialSigma);
        int n = blurred.length;
        int centre = n / 2;
        double[] variance = new double[radialAngles];
        for (int k = 0; k < radialAngles; k++) {
            double angle = Math.PI * k / radialAngles;
            double sum = 0;
            double sumSq = 0;
            int count = 0;
            for (int t = -centre; t < centre; t++) {
                int x = (int) Math.round(centre + t * Math.cos(angle));
                int y = (int) Math.round(centre + t * Math.sin(angle));
                if (x >= 0 && x < n && y >= 0 && y < n) {
                    double value = Math.pow(blurred[y][x] / 255.0, radialGamma);
                    sum += value;
                    sumSq += value * value;
                    count++;
                }
            }
            variance[k] = sumSq / count - (sum / count) * (sum / count);
        }
        double max = Arrays.stream(variance).max().orElse(0);
        byte[] bytes = new byte[radialAngles];
        for (int k = 0; k < radialAngles; k++) {
            bytes[k] = (byte) Math.round(255 * variance[k] / max);
        }
        RadialImageHash hash = new RadialImageHash();
        hash.setHash(bytes);
        return hash;
    }

    /**
     * Similarity at the best rotation: 1 less the mean difference of the
     * bytes, the second hash shifted circularly.
     */
    public static double getRadialImageHashDistance(RadialImageHash hashA, RadialImageHash hashB) {
        byte[] a = hashA.getHash();
        byte[] b = hashB.getHash();
        double best = 0;
        for (int shift = 0; shift < a.length; shift++) {
            double diff = 0;
            for (int i = 0; i < a.length; i++) {
                diff += Math.abs((a[i] & 0xFF) - (b[(i + shift) % a.length] & 0xFF));
            }
            best = Math.max(best, 1 - diff / (255.0 * a.length));
        }
        return best;
    }

    public static double getRadialImagesDistance(String fileA, String fileB) {
        return getRadialImageHashDistance(getRadialImageHash(new File(fileA)), getRadialImageHash(new File(fileB)));
    }

    ////////////////////////////////////////////////////////
    // Block mean value: one bit per block of the scaled copy
    ////////////////////////////////////////////////////////

    public static void setBMBImageHashArgs(int method, int presetSizeX, int blockSizeX) {
        bmbMethod = method;
        bmbPresetSizeX = presetSizeX;
        bmbBlockSizeX = blockSizeX;
    }

    /**
     * The grey copy is scaled to presetSizeX and cut into blocks of
     * blockSizeX. A block's bit is set where its mean lies above the mean of
     * all blocks (method 0), their median (method 1) or the next block's mean
     * (method 2).
     */
    public static BMBImageHash getBMBImageHash(File file) {
        double[][] grey = grey(file, bmbPresetSizeX);
        int blocks = bmbPresetSizeX / bmbBlockSizeX;
        double[] means = new double[blocks * blocks];
        for (int y = 0; y < blocks * bmbBlockSizeX; y++) {
            for (int x = 0; x < blocks * bmbBlockSizeX; x++) {
                means[(y / bmbBlockSizeX) * blocks + x / bmbBlockSizeX] += grey[y][x];
            }
        }
        BMBImageHash hash = new BMBImageHash();
        if (bmbMethod == 0) {
            hash.setHash(aboveThresholds(means, Arrays.stream(means).average().orElse(0), null));
        } else if (bmbMethod == 1) {
            hash.setHash(aboveThresholds(means, median(means), null));
        } else {
            double[] next = new double[means.length];
            for (int i = 0; i < means.length; i++) {
                next[i] = means[(i + 1) % means.length];
            }
            hash.setHash(aboveThresholds(means, 0, next));
        }
        return hash;
    }

    public static double getBMBImageHashDistance(BMBImageHash hashA, BMBImageHash hashB) {
        return hamming(hashA.getHash(), hashB.getHash());
    }

    public static double getBMBImagesDistance(String fileA, String fileB) {
        return getBMBImageHashDistance(getBMBImageHash(new File(fileA)), getBMBImageHash(new File(fileB)));
    }

    ////////////////////////////////////////////////////////
    // Helpers
    ////////////////////////////////////////////////////////

    /**
     * A size x size grey copy of the image, each pixel the mean luminance of
     * the source pixels it covers.
     */
    private static double[][] grey(File file, int size) {
        BufferedImage image;
        try {
            image = ImageIO.read(file);
        } catch (IOException ex) {
            throw new IllegalArgumentException("Cannot read image " + file, ex);
        }
        if (image == null) {
            throw new IllegalArgumentException("Cannot read image " + file);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        double[][] grey = new double[size][size];
        for (int ty = 0; ty < size; ty++) {
            int y0 = (int) ((long) ty * h / size);
            int y1 = Math.max(y0 + 1, (int) ((long) (ty + 1) * h / size));
            for (int tx = 0; tx < size; tx++) {
                int x0 = (int) ((long) tx * w / size);
                int x1 = Math.max(x0 + 1, (int) ((long) (tx + 1) * w / size));
                double sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int rgb = image.getRGB(x, y);
                        sum += 0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF);
                    }
                }
                grey[ty][tx] = sum / ((y1 - y0) * (x1 - x0));
            }
        }
        return grey;
    }

    /** Separable Gaussian blur, edges repeated. */
    private static double[][] blur(double[][] m, double sigma) {
        int n = m.length;
        int r = (int) Math.min(n, Math.ceil(3 * sigma));
        double[] kernel = new double[2 * r + 1];
        double total = 0;
        for (int k = -r; k <= r; k++) {
            kernel[k + r] = k == 0 ? 1 : Math.exp(-k * k / (2 * sigma * sigma));
            total += kernel[k + r];
        }
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] /= total;
        }
        double[][] rows = new double[n][n];
        double[][] out = new double[n][n];
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                for (int k = -r; k <= r; k++) {
                    rows[y][x] += kernel[k + r] * m[y][Math.min(n - 1, Math.max(0, x + k))];
                }
            }
        }
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                for (int k = -r; k <= r; k++) {
                    out[y][x] += kernel[k + r] * rows[Math.min(n - 1, Math.max(0, y + k))][x];
                }
            }
        }
        return out;
    }

    private static double median(double[] values) {
        double[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted[sorted.length / 2];
    }

    /**
     * Packs one bit per value, set where the value lies above its threshold:
     * thresholds[i], or threshold where thresholds is null.
     */
    private static byte[] aboveThresholds(double[] values, double threshold, double[] thresholds) {
        byte[] bytes = new byte[(values.length + 7) / 8];
        for (int i = 0; i < values.length; i++) {
            if (values[i] > (thresholds == null ? threshold : thresholds[i])) {
                bytes[i / 8] |= 1 << (i % 8);
            }
        }
        return bytes;
    }

    /** Share of differing bits. */
    private static double hamming(byte[] a, byte[] b) {
        int differing = 0;
        for (int i = 0; i < a.length; i++) {
            differing += Integer.bitCount((a[i] ^ b[i]) & 0xFF);
        }
        return differing / (8.0 * a.length);
    }
}
