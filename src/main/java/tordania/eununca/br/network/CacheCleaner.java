/*
 * Empties the app's cache directory by deleting its contents depth-first, and logs any exception
 * instead of throwing it.
 */
package tordania.eununca.br.network;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class CacheCleaner {
    public static void clearCache(Context applicationContext){
        try {
            File dir = applicationContext.getCacheDir();
            if (dir!= null && dir.isDirectory())
                deleteRecursive(dir);
        } catch (Exception e) {
            Log.e("Erro 16:",e.toString());
        }
    }

    /**
     * Children are deleted before their parent because File.delete removes only empty directories.
     * The first child that fails stops the walk and returns false, which leaves the remaining
     * entries in place.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean res = false;
        if (fileOrDirectory!= null && fileOrDirectory.isDirectory())
            for (String child: fileOrDirectory.list()) {
                res = deleteRecursive(new File(fileOrDirectory, child));
                if (!res)return false;
            }
        if(fileOrDirectory != null)
            return fileOrDirectory.delete();
        else
            return res;
    }
}
