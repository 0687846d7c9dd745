/*
 * Builds an app-specific database directory path from string resources and the package name, and
 * wraps file checks and directory creation so that exceptions are logged and reported as false.
 */
package tordania.eununca.br.files;

import android.app.Activity;
import android.util.Log;

import java.io.File;

import tordania.eununca.br.R;
import tordania.eununca.br.ui.UrlUtils;

public class FileUtils {
    public static String getDatabaseDirectory(Activity context){
        // The package name sits between two resource strings and slashes are normalized. The path
        // is returned even when creating the directory fails.
        String name = context.getString(R.string.datadata)+ File.separator+context.getPackageName()+context.getString(R.string.database);
        name = UrlUtils.normalizeSlashes(name);
        createDirectory(name);
        return  name;
    }
    public static boolean fileExists(String fname) {
        try {
            File file = new File(fname);
            return file.exists();
        } catch (Exception e) {
            Log.e("fileExists,", e.toString());
            return false;
        }
    }

    public static boolean createDirectory(String outputPath){
        try {
            File file = new File(outputPath);
            // Returns true when the path already exists, even as a plain file, or when mkdirs
            // creates it.
            if(file.exists()|| file.mkdirs()){
                return true;
            }
            return false;

        } catch (Exception e) {
            Log.e("fileExists,", e.toString());
            return false;
        }
    }

}
