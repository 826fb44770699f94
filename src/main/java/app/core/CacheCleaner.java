/*
 * Deletes the app's cache directory and its webview data folder, each tree removed depth-first by
 * deleteRecursively; errors are printed rather than thrown.
 */
package app.core;

import android.content.Context;

import java.io.File;

public class CacheCleaner {
    /**
     * Delete the files and dirs recursively
     *
     * @param file File/Directory to delete
     * @return true if the file/directory were deleted
     */
    private static boolean deleteRecursively(File file) {
        // Children go first because a directory must be empty to be deleted; the first failure
        // stops the walk, leaving the remaining entries in place.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (String aChildren : children) {
                boolean success = deleteRecursively(new File(file, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        return file != null && file.delete();
    }

    public static void clearCache(final Context context) {
        try {
            // The cache directory itself is removed along with its contents.
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteRecursively(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearWebViewCache(final Context context) {
        try {
            // The app_webview folder sits beside the files directory, under the app's data
            // directory.
            String browserCache = context.getFilesDir().getParent() + "/app_webview";
            File dir = new File(browserCache);
            if (dir.isDirectory()) {
                deleteRecursively(dir);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
