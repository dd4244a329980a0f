package com.allarix.oms.app.mm.mh.ui.view.base64decoder;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image sent by a web page as base64 (the data part of a data: url) to a file.
 */
public class BASE64Decoder {

    public static void Base64ToImage(String base64, String path) throws IOException {
        // Bad base64 throws IllegalArgumentException before the file is opened; a file already at
        // path is overwritten.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }
}
