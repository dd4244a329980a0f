// Part of the stand-in for the app's backend server (not rebuilt; small working replacement):
// draws a register captcha code as a small PNG, digits in a 3x5 block font, so the app can show it.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.imageio.ImageIO;

final class Captcha {

    /** Rows of each digit, 3 bits a row, top to bottom. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};
    private static final int SCALE = 4;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Captcha() {
    }

    static String newCode() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    /** The code drawn dark on light ("light") or light on dark ("dark"), as a data URI. */
    static String image(String code, boolean dark) {
        int cell = 4 * SCALE;
        int width = code.length() * cell + 2 * SCALE;
        int height = 7 * SCALE;
        int bg = dark ? 0xFF222222 : 0xFFF2F2F2;
        int fg = dark ? 0xFFEEEEEE : 0xFF333399;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, bg);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int[] rows = DIGITS[code.charAt(i) - '0'];
            int left = SCALE + i * cell;
            // Each digit sits a little higher or lower, so the row is not a straight line.
            int top = SCALE + (RANDOM.nextBoolean() ? -SCALE / 2 : SCALE / 2);
            for (int r = 0; r < 5; r++) {
                for (int c = 0; c < 3; c++) {
                    if ((rows[r] >> (2 - c) & 1) == 1) {
                        fill(img, left + c * SCALE, top + r * SCALE, fg);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void fill(BufferedImage img, int x0, int y0, int rgb) {
        for (int y = y0; y < y0 + SCALE; y++) {
            for (int x = x0; x < x0 + SCALE; x++) {
                img.setRGB(x, y, rgb);
            }
        }
    }
}
