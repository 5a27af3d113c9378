package rmk.core;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class stores the values of the files which are going to be processed.
 * It searches for the files and their paths, creates the output path,
 * saves the hash value of any image.
 */
public class Filer {

    /** Path to directory containing the images. */
    private File imgDirOriginals;
    /** Path to directory for attacked images. */
    private File imgDirAttacked;

    /**
     * Queue for files and their possible hashes.
     */
    private LinkedList<ImageEntity> files = new LinkedList<ImageEntity>();

    /** Whitelist of file types which will be checked for hashing and attacks. */
    private HashSet<String> validExtensions;


    /**
     * Initialize filer. Find the files and store their paths to a linked list.
     * @param test
     */
    public Filer(Test test) {
        // Both paths come from the test; only the originals directory is searched here.
        this.imgDirOriginals   = new File(test.getImageDir());
        this.imgDirAttacked    = new File(test.getImageAttackDir());
        validExtensions = new HashSet<String>();
        // Lower-case only: matching is case-sensitive, so a file named "a.PNG" is ignored.
        validExtensions.add("bmp");
        validExtensions.add("gif");
        validExtensions.add("jpg");
        validExtensions.add("png");
        validExtensions.add("tif");

        // A missing or unreadable root is logged and leaves the file list empty instead of failing
        // construction.
        try {
            findFiles(imgDirOriginals);
        } catch (IOException ex) {
            Logger.getLogger(Filer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints the list of searched files. Used for test purposes.
     */
    protected void printFileList() {
        System.out.println("\n--- File List Begin ---\n");
        for ( ImageEntity imageEntity : files ) {
            System.out.println(imageEntity.pathOriginalImg);
            System.out.println(imageEntity.pathAttackedImg);
        }
        System.out.println("\n--- File List End ---\n");
    }

    /**
     * Adds a file to the internal queue.
     * @param path path of the file which will be saved.
     */
    private void addFile(File path) {

        String fileName = path.getName();
        // The last dot counts, so "a.tar.png" has the extension "png", and "a." gives an empty
        // extension, which is rejected.
        int dotLoc = fileName.lastIndexOf('.');
        if ( dotLoc != -1 ) {
            String extension = fileName.substring(dotLoc+1);
            if ( !validateExtension(extension) ) {
                /** Extension is not known. ignore this file. */
                Debug.debugPrint(Debug.LogLevel.WARN, "Ignoring file >" + path + "< because it has an invalid file extension.");
                return;
            }
            else {
                /** Extension is known. Process path to attacked image. */
                String pathA = path.toString();
                // Relies on every found path starting with the originals directory string, which
                // holds because findFiles builds paths by appending to it.
                String baseDirA = imgDirOriginals.toString();
                int baseDirLen = baseDirA.length();
                // The relative part is kept under the attacked directory, e.g. originals "/tmp/o"
                // and file "/tmp/o/x/a.png" give "/tmp/att/x/a.png" when the attacked directory is
                // "/tmp/att".
                String pathB = imgDirAttacked + pathA.substring(baseDirLen);
                ImageEntity imageEntity = new ImageEntity(path, new File(pathB));
                files.add(imageEntity);
            }
        }
        else {
            /** File has no extension, ignore it. */
            Debug.debugPrint(Debug.LogLevel.WARN, "Ignoring file >" + path + "< because it has no file extension.");
            return;
        }
    }

    /**
     * Check if a given string (a file extension in this case) matches to the
     * extensions which are allowed).
     * @param extension file extension
     * @return true if it is a allowed extension. False if not.
     */
    private boolean validateExtension(String extension) {

        return validExtensions.contains(extension);
    }

    /**
     * get files out of a certain path.
     * @param path path to file or directory.
     * @throws IOException Path does not exist or is not readable.
     */
    private void findFiles(File path) throws IOException {

        // Checked for every entry during recursion; a missing or unreadable entry below the root
        // is skipped by the loop below and the search goes on with the rest.
        if ( !path.exists() ) {
            throw new IOException();
        }
        if ( !path.canRead() ) {
            throw new IOException();
        }

        if ( path.isDirectory() ) {
            // Entries come in the order File.list returns them, which is not sorted, so image
            // indices depend on that order.
            String[] fileList = path.list();
            for (int i=0;i<fileList.length;i++) {
                File entry = new File(path.toString() + File.separator + fileList[i]);
                try {
                    findFiles(entry);
                } catch (IOException ex) {
                    Debug.debugPrint(Debug.LogLevel.WARN, "Ignoring file >" + entry + "< because it does not exist or is not readable.");
                }
            }
        }
        else {
            addFile(path);
        }
    }

    /**
     * get number of files stored in the file list
     * @return number of files in the queue.
     */
    protected int getNumOfFiles() {
        return files.size();
    }

    /**
     * get test image by index
     * @param idx index of the queue.
     * @return the (idx)th test image
     */
    protected File getFileOriginal(int idx) {
        // Indices are positions in the list; an index outside it throws IndexOutOfBoundsException.
        return files.get(idx).pathOriginalImg;
    }

    protected File getFileAttacked(int idx) {
        return files.get(idx).pathAttackedImg;
    }

    /**
     * Add a hash value to the image queue.
     * @param idx index of the image to add the hash
     * @param originalHash the hash to add to the idxth image
     */
    void addFileOriginalHash(int idx, Hash originalHash) {
        // Overwrites any hash already stored for that image.
        files.get(idx).hashOriginalImg = originalHash;
    }

    void addFileAttackedHash(int idx, Hash attackedHash) {
        files.get(idx).hashAttackedImg = attackedHash;
    }

    /**
     * get hash by index
     * @param idx index of the image queue
     * @return returns the idxth hash of the image queue.
     */
    protected Hash getFileOriginalHash(int idx) {
        // Returns null until a hash has been added for this index.
        return files.get(idx).hashOriginalImg;
    }


    protected Hash getFileAttackedHash(int idx) {
        return files.get(idx).hashAttackedImg;
    }
}
