/*
 * Writes the contents of a ZIP stream to one target file and reports the outcome as a Result. Code
 * 1 means success after at least one entry was read, code 2 means the archive yielded no entries,
 * and code 3 means an exception was caught.
 */
package tordania.eununca.br.files;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import tordania.eununca.br.model.Result;

public class Unzipper {


    public static Result unzip(InputStream iStream, String outputDir, String fileName){
        try (ZipInputStream zipInput = new ZipInputStream(iStream)) {
            int cont=0;

            // outputDir is expected to end with a separator, so its last character is dropped
            // before creating the directory. An empty outputDir makes substring throw, which ends
            // in the code-3 result.
            FileUtils.createDirectory(outputDir.substring(0, outputDir.length()-1));


            while (zipInput.getNextEntry() != null) {
                cont=cont+1;

                // Every entry is written to this same path, so with several entries each one
                // overwrites the previous one.
                String path = outputDir + fileName;
                outputDir=outputDir.replace("//","/");
                try (FileOutputStream output = new FileOutputStream(path);
                     BufferedOutputStream out = new BufferedOutputStream(output)) {

                    byte[] buffer = new byte[1024];
                    int readCount = 0;

                    // Copies the current entry in 1024-byte chunks until read returns -1 at the
                    // end of that entry.
                    while ((readCount = zipInput.read(buffer)) != -1) {

                        out.write(buffer, 0, readCount);
                    }

                    out.close();
                    zipInput.closeEntry();
                    output.close();
                }
            }
            zipInput.close();
            if (cont == 0){

                Log.e("erro","Unzipping error. path :  "+outputDir+"/"+fileName);

                return new Result(2,"Unzipping error. path :  "+outputDir+"/"+fileName,false);
            }else {


                Log.d("Unzip", "Unzipping complete. path :  " + outputDir + "/" + fileName);
                return new Result(1, "Unzip OK path:  " + outputDir + "/" + fileName,true);
            }

        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
        // Reached only after an exception was caught above.
        return new Result(3,"Unzipping error. path :  "+outputDir+"/"+fileName,false);
    }

}
