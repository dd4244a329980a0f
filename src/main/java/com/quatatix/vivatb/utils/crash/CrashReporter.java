/*
 * Groups SDK hooks used around ad requests and crash handling: a hex SHA-256 of the app's signing
 * certificate, a background upload of native crash logs, registration of entry tags into a shared
 * map handed to EntryCipher, and wrappers that encrypt request bodies and decrypt data. The
 * encryption and decryption wrappers catch their own failures and return one of their inputs, so
 * callers get a byte array back rather than an exception. Several hooks simply return their
 * argument or a constant. EntryCipher.init is reached in this class only from registerKey.
 */
package com.quatatix.vivatb.utils.crash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.quatatix.vivacn.common.ThreadPool.ThreadPoolFactory;
import com.quatatix.vivacn.common.utils.AESUtil;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.point.PointEntityWMCrash;
import com.quatatix.vivatb.utils.FileUtils;
import com.squareup.wire.AndroidMessage;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CrashReporter {

    //确保 entries 只交给 EntryCipher 初始化一次
    static int initCount = 0;
    /**
     * Tag-to-list map, and the same instance passed to EntryCipher.init; registerKey keeps putting
     * tags into it after that first call.
     */
    public static Map entries = new HashMap();

    /**
     * Hashes only the first signature returned by the package manager and returns "" when there is
     * none or when the lookup or hash throws.
     */
    public static String getSignatureSha256() {
        try {
            PackageInfo packageInfo = WindMillAd.sharedAds().getContext().getPackageManager().getPackageInfo(WindMillAd.sharedAds().getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            if (signs.length > 0) {
                Signature sign = signs[0];
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] publicKey = md.digest(sign.toByteArray());

                StringBuilder hexString = new StringBuilder();
                // Each byte is masked with 0xFF to get 0–255 and padded to two digits: -1 gives
                // 255 and "ff", 10 gives "a" and then "0a"; a 32-byte digest yields 64 characters,
                // uppercased at the end.
                for (byte aPublicKey : publicKey) {
                    String appendString = Integer.toHexString(0xFF & aPublicKey);
                    if (appendString.length() == 1) hexString.append('0');
                    hexString.append(appendString);
                }
                return hexString.toString().toUpperCase();
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Work runs on the background pool, so the caller returns at once; each file in the NDK crash
     * directory is read, sent as a crash point and then deleted.
     */
    public static void reportNdkCrashes() {
        ThreadPoolFactory.BackgroundThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    File listFile = new File(FileUtils.getNdkCrashDir());
                    if (!listFile.exists()) {
                        return;
                    }
                    File[] files = listFile.listFiles();
                    // 任一文件上报失败即停止本轮上报
                    for (File file : files) {
                        String content = FileUtils.readFile(file);
                        WMLogUtil.i("-------NDKCrashReport " + file.getName());
                        PointEntityWMCrash pointNdk = PointEntityWMCrash.NDKCrash(content);
                        try {
                            // A name like "ndk_crash_12345.log" is stripped to "12345" and used as
                            // the crash time; a name that does not parse leaves the time unset and
                            // the point is still sent.
                            int time = Integer.parseInt(file.getName().replace("ndk_crash_", "").replace(".log", ""));
                            pointNdk.setCrashTime(time);
                        } catch (Exception e) {

                        }
                        pointNdk.sendServe();
                        // Deletion happens only after sendServe returns normally, so a file whose
                        // send throws stays on disk for a later run.
                        file.delete();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Each call stores a fresh empty list under tag, so repeating a tag discards its old list.
     * initCount rises only after init returns, so if init throws the next call tries again.
     */
    public static void registerKey(String tag) {
        try {
            entries.put(tag, new ArrayList());
            if (initCount == 0) {
                EntryCipher.init(entries);
                initCount++;
            }
        } catch (Exception e) {
        }
    }

    public static void unregisterKey(String tag) {

    }

    /**
     * Adds a Base64 nonce under "agn" to params and replaces body with AESUtil's encryption of it,
     * passing entryTag. If either step throws, "agn" is removed and the original body is returned,
     * so params never carry a nonce next to an unencrypted body.
     */
    public static byte[] encryptRequestBody(WindMillAdRequest windMillAdRequest, byte[] body, AndroidMessage bodyMsg, Map<String, String> params, String entryTag) {
        try {

            try {
                long startTime = System.currentTimeMillis();
                params.put("agn", Base64.encodeToString(AESUtil.generateNonce(), Base64.NO_WRAP));
                body = AESUtil.Encrypt(body, entryTag);

                long endTime = System.currentTimeMillis() - startTime;
                // Logs how many milliseconds the nonce and encryption took.
                WMLogUtil.i("body agn  : time \uff1a " + endTime);
            } catch (Exception e) {
                e.printStackTrace();
                params.remove("agn");
            }


        } catch (Exception e) {
            WMLogUtil.e("getRequestBody error:  " + e.getMessage());
        }
        return body;
    }

    public static String getExtraParams(WindMillAdRequest request) {
        return "";
    }

    public static String filterValue(WindMillAdRequest windMillAdRequest, String entryTag, String value) {
        return value;
    }

    public static String resolveParam(WindMillAdRequest windMillAdRequest, String key, String value) {
        return value;
    }

    /**
     * Any exception from EntryCipher makes this return data unchanged.
     */
    public static byte[] decryptWithIv(String entryTag, String algorithm, byte[] data, byte[] iv) {
        try {
            return EntryCipher.decryptWithIv(entryTag, algorithm, data, iv);
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * Any exception from EntryCipher makes this return buf unchanged.
     */
    public static byte[] decryptBytes(String entryTag, byte[] buf, byte[] data) {
        try {
            return EntryCipher.decryptBytes(entryTag, buf, data);
        } catch (Exception e) {
            return buf;
        }
    }

    public static byte[] passBody(byte[] content, WindMillAdRequest windMillAdRequest, int status_code) {
        return content;
    }
}
