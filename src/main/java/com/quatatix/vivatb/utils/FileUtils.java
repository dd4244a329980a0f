package com.quatatix.vivatb.utils;

import android.content.Context;

import com.quatatix.vivacn.common.ClientMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Folders of the mediation: storage (config file), cache (strategy cache) and the native crash
 * logs inside storage.
 */
public class FileUtils {

    private static String storageDir;
    private static String cacheDir;

    /**
     * Makes the folders for the given SDK name. Returns the folders that could not be made, ""
     * when all exist.
     */
    public static String checkSdkFiles(Context context, String name) {
        // Replaces any folders the getters chose earlier. Those default to the name "windmill"
        // when this has not run.
        storageDir = new File(context.getFilesDir(), name).getAbsolutePath();
        cacheDir = new File(context.getCacheDir(), name).getAbsolutePath();
        StringBuilder failed = new StringBuilder();
        // Order matters: getNdkCrashDir() reads storageDir, which is set just above.
        for (String dir : new String[]{storageDir, cacheDir, getNdkCrashDir()}) {
            File file = new File(dir);
            // An existing folder counts as made, and mkdirs also makes missing parents. Each
            // failed path ends with ';'.
            if (!file.isDirectory() && !file.mkdirs()) {
                failed.append(dir).append(';');
            }
        }
        return failed.toString();
    }

    private static Context context() {
        return ClientMetadata.getInstance().getContext();
    }

    public static String getStorageDir() {
        if (storageDir == null) {
            storageDir = new File(context().getFilesDir(), "windmill").getAbsolutePath();
        }
        return storageDir;
    }

    public static String getCacheDir() {
        if (cacheDir == null) {
            cacheDir = new File(context().getCacheDir(), "windmill").getAbsolutePath();
        }
        return cacheDir;
    }

    public static String getNdkCrashDir() {
        return getStorageDir() + File.separator + "ndk_crash";
    }

    /**
     * Reads up to the length the file had at open. If the stream ends sooner, only the bytes read
     * so far are decoded.
     */
    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }
}
