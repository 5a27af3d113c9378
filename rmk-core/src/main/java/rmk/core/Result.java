package rmk.core;

import java.io.File;

/**
 * This class represents a pair of pictures, although it should only be
 * a container for all the important result data of it. It contains also
 * the relative distance.
 */
public class Result {

   /** Path of original image */
   public File pathA;
   /** Path of attacked image */
   public File pathB;
   /** Distance of both images and hash */
   public double distance;
}
