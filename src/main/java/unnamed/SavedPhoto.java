/*
 * A plain holder pairing a File with a path string; the two setters fill them independently, and
 * nothing keeps the two in agreement.
 */
package unnamed;

import java.io.File;

/** One saved image found by the creations scan. */
public class SavedPhoto {
    public File file;
    public String path;

    public void setFile(File file) {
        this.file = file;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
