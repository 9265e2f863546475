/*
 * Holds a parent folder path and a file name, which FileUtils joins into a File; both fields stay
 * mutable after construction.
 */
package app.telemetry;

public final class FilePair {
    public String parentPath;
    public String fileName;

    public FilePair(String parentFolder, String fileName) {
        this.parentPath = parentFolder;
        this.fileName = fileName;
    }
}
