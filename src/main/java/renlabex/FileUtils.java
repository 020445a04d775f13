/*
 * Resolves app-writable storage locations and copies one file into a directory.
 * getExternalWritableDirectory picks a storage root by API level. copyFileToDirectory streams
 * bytes from source to destination and reports every failure by returning null rather than
 * throwing, after trying to remove any partial output.
 */
package renlabex;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static File getExternalWritableDirectory(Context context, String relativePath) {
        // From API 29 (Q) the path is resolved inside the app-specific external files directory;
        // older releases resolve it against the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new File(context.getExternalFilesDir(null), relativePath);
        } else {
            return new File(Environment.getExternalStorageDirectory(), relativePath);
        }
    }

    public static File copyFileToDirectory(Context context, File sourceFile, File destinationDir, String newFileName) {
        // A missing source, or a directory passed as the source, gives null before anything is
        // created.
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return null;
        }
        if (!destinationDir.exists()) {
            if (!destinationDir.mkdirs()) {
                return null;
            }
        }
        // A null name keeps the source's own name, so copying a.txt into dir gives dir/a.txt; an
        // existing file with that name is overwritten by FileOutputStream.
        if (newFileName == null) {
            newFileName = sourceFile.getName();
        }
        File destinationFile = new File(destinationDir, newFileName);
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            return destinationFile;
        } catch (IOException e) {
            e.printStackTrace();
            // Tries to remove a partially written copy so a failed call does not leave a truncated
            // destination file.
            if (destinationFile.exists()) {
                destinationFile.delete();
            }
            return null;
        }
    }

}
