/*
 * Formats a byte count as a short readable size in binary units.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import java.text.DecimalFormat;

public class StringUtils {
    private static final long K=1024L, M=1048576L, G=1073741824L, T=1099511627776L;

    /**
     * Tries the dividers from largest to smallest and formats with the first one not above size;
     * for example 1536 skips T, G and M, matches K, and gives 1.5 KB. Any size of one or more
     * reaches divider 1, so result is never null.
     */
    public static String bytesToHuman (final long size)
    {
        long[] dividers = new long[] { T, G, M, K, 1 };
        String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        // Zero and negative sizes both return 0 B.
        if(size < 1)
            return "0 " + units[4];
        String result = null;
        for(int i = 0; i < dividers.length; i++){
            final long divider = dividers[i];
            if(size >= divider){
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(final long size, final long divider, final String unit){
        final double result =
                divider > 1 ? (double) size / (double) divider : (double) size;
        return new DecimalFormat("#.##").format(result) +" " + unit;
    }
}
