/*
 * Static file helpers that work on FilePair or File locations: delete, whole-file copy that
 * replaces the target, and appending one file onto another. The copy and append methods use
 * FileChannel.transferFrom, close both channels in finally, and report the outcome as a boolean
 * instead of throwing.
 */
package app.telemetry;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public final class FileUtils {
    public static boolean deleteFile(FilePair filePair) {
        return new File(filePair.parentPath, filePair.fileName).delete();
    }

    public static boolean copyFile(FilePair from, FilePair to) {
        FileChannel fcFrom = null;
        FileChannel fcTo = null;
        try {
            File fromFile = new File(from.parentPath, from.fileName);
            File toFile = new File(to.parentPath, to.fileName);
            // Creates missing parent folders and removes any old target so the copy starts from a
            // fresh file; if the target has no parent, getParentFile returns null and the
            // resulting exception is caught, giving false.
            toFile.getParentFile().mkdirs();
            toFile.delete();
            fcFrom = new FileInputStream(fromFile).getChannel();
            fcTo = new FileOutputStream(toFile).getChannel();
            // Writes from position 0 of the target, for the size the source has at the moment of
            // the call.
            fcTo.transferFrom(fcFrom, 0, fcFrom.size()); // copies entire file at once
            return true;
        } catch (Exception e) {
            // The error is logged under the "FileProcessor" tag with the exception's message, and
            // the method then falls through to return false.
            Logger.log(Log.ERROR, "FileProcessor", "Copy file failed. " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(fcFrom);
            IoUtils.closeQuietly(fcTo);
        }
        return false;
    }

    public static boolean copyFileFromPath(File fromFile, File toFile) {
        FileChannel fcFrom = null;
        FileChannel fcTo = null;
        try {
            toFile.getParentFile().mkdirs();
            toFile.delete();
            // The target is created empty before the output stream opens it, after any old copy
            // was deleted on the line before.
            toFile.createNewFile();
            fcFrom = new FileInputStream(fromFile).getChannel();
            fcTo = new FileOutputStream(toFile).getChannel();
            fcTo.transferFrom(fcFrom, 0, fcFrom.size());
            return true;
        } catch (Exception e) {
            Logger.log(Log.ERROR, "FileProcessor", "Copy file failed. " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(fcFrom);
            IoUtils.closeQuietly(fcTo);
        }
        return false;
    }

    public static boolean appendFile(FilePair to, FilePair from) {
        FileChannel fcFrom = null;
        FileChannel fcTo = null;
        try {
            File toFile = new File(to.parentPath, to.fileName);
            File fromFile = new File(from.parentPath, from.fileName);
            fcFrom = new FileInputStream(fromFile).getChannel();
            // Append mode keeps the existing bytes and the transfer starts at the current end, so
            // a 100-byte target and a 40-byte source give a 140-byte file.
            fcTo = new FileOutputStream(toFile, true).getChannel();
            fcTo.transferFrom(fcFrom, fcTo.size(), fcFrom.size());
            return true;
        } catch (Exception e) {
            // failures are reported through the return value only
        } finally {
            IoUtils.closeQuietly(fcFrom);
            IoUtils.closeQuietly(fcTo);
        }
        return false;
    }
}
