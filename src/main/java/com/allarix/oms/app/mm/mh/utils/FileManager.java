/*
 * Builds every on-device storage path the app uses (comic images, book chapter text, audio, temp
 * files) under one app-specific external-storage root, and supplies small helpers to read, write,
 * delete and size files. Each path getter starts from getSDCardRoot, adds a fixed subfolder and
 * then id segments, so the lookup and delete helpers rebuild the same layout from the same ids.
 * Comic and book content can sit in three parallel trees: read cache, download and legacy. Lookups
 * probe them in that order, and the delete helpers clear all three. No state is held between
 * calls: every path is recomputed from the current storage state each time.
 */
package com.allarix.oms.app.mm.mh.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.BaseComicImage;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.ChapterContent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileManager {
    public static final long KB = 1024L;
    public static final long MB = 1024 * 1024L;
    public static final long GB = 1024 * 1024 * 1024L;

    public static boolean isSDCardExists() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * When cimicDown is true, fileName is a bare name resolved to "<temp root>/<name>.bw";
     * otherwise it is used as a full path. Lines are joined with no separators, so line breaks in
     * the file are lost. A missing file gives an empty string, not null; only an IOException
     * during reading gives null.
     */
    public static String readFromXML(String fileName, boolean cimicDown) {
        String pathTree = fileName;
        if (cimicDown) {
            pathTree = getComicTempRoot() + "/" + fileName + ".bw";
        }
        StringBuilder data = new StringBuilder();
        FileInputStream in;
        BufferedReader reader;
        String tempString;
        File file = new File(pathTree);
        if (file.exists()) {
            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
                while ((tempString = reader.readLine()) != null) {
                    data.append(tempString);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
        }
        if (data == null) {
            return null;
        } else {
            return data.toString();
        }
    }

    /**
     * Writes into the same "<temp root>/<name>.bw" location that readFromXML uses when cimicDown
     * is true. The temp directory is created first so that createNewFile can succeed. Any existing
     * content is replaced, because the stream is opened without append.
     */
    public static boolean writeToXML(String fileName, String content) {
        String rootPath = getComicTempRoot();
        createDirectory(rootPath);
        File file = new File(rootPath + "/" + fileName + ".bw");
        FileOutputStream out;
        BufferedWriter writer;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String getComicTempRoot() {
        return getSDCardRoot() + "/temp/comic/down";

    }

    /**
     * Returns an empty string when external storage is not mounted, so every derived path then
     * starts directly with its subfolder, such as "/temp/comic/down".
     */
    public static String getSDCardRoot() {
        String root = "";
        if (isSDCardExists()) {
            root = BWNApplication.applicationContext
                    .getExternalFilesDir("mumumanhua").getPath();
        }
        return root;
    }

    /**
     * Unlike the other root getters, this one creates the folder as a side effect before returning
     * it.
     */
    public static String getImgs() {
        String dir = getSDCardRoot() + "/img/";
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    public static String getAudioRoot() {
        return getSDCardRoot() + "/audio/";
    }

    public static String getAudioDownloadDir(long audio_id) {
        return getAudioRoot()
                .concat(audio_id + "/");
    }

    /**
     * Creates the audio folder if needed and returns a path without an extension.
     * isExistAudioLocal looks for the same base name with ".mp3" and then ".wav".
     */
    public static String getAudioLocal(ChapterContent item) {
        String dir = getAudioDownloadDir(item.getAudio_id());
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir + item.getChapter_id();
    }

    /**
     * 有声内容
     */
    public static String isExistAudioLocal(long audio_id, long chapter_id) {
        String path = getAudioDownloadDir(audio_id) + chapter_id + ".mp3";
        File file = new File(path);
        if (file.exists()) {
            return path;
        } else {
            path = getAudioDownloadDir(audio_id) + chapter_id + ".wav";
            file = new File(path);
            if (file.exists()) {
                return path;
            }
        }
        return null;

    }

    /**
     * 漫画root
     */
    public static String getComicDownloadRoot() {
        return getSDCardRoot() + "/download/comic/";
    }

    public static String getLegacyComicRoot() {
        return getSDCardRoot() + "/comic/";
    }

    public static String getComicReadCacheRoot() {
        return getSDCardRoot() + "/read_cache/comic/";
    }

    public static String getManhuaSDCardRoot() {
        return getLegacyComicRoot();
    }

    public static String getAPP() {
        return getSDCardRoot() + "/app/";
    }

    /**
     * 书籍目录
     */
    public static String getBookReadCacheRoot() {
        return getSDCardRoot() + "/read_cache/book/";
    }

    public static String getBookDownloadRoot() {
        return getSDCardRoot() + "/download/book/";
    }

    public static String getLegacyBookRoot() {
        return getSDCardRoot() + "/book/";
    }

    public static String getComicDownloadPath(long comic_id) {
        return getComicDownloadRoot().concat(String.valueOf(comic_id));
    }

    public static String getLegacyComicPath(long comic_id) {
        return getLegacyComicRoot().concat(String.valueOf(comic_id));
    }

    public static String getComicReadCachePath(long comic_id) {
        return getComicReadCacheRoot().concat(String.valueOf(comic_id));
    }

    /**
     * For comic 5 and chapter 7 this gives "<download root>5/7". That is the same folder
     * buildComicImageFile uses for that chapter's images, so deleting this path removes them.
     */
    public static String getComicDownloadChapterPath(long comic_id, long chapter_id) {
        return getComicDownloadPath(comic_id).concat("/").concat(
                String.valueOf(chapter_id));
    }

    public static String getLegacyComicChapterPath(long comic_id, long chapter_id) {
        return getLegacyComicPath(comic_id).concat("/").concat(
                String.valueOf(chapter_id));
    }

    public static String getComicReadCacheChapterPath(long comic_id, long chapter_id) {
        return getComicReadCachePath(comic_id).concat("/").concat(
                String.valueOf(chapter_id));
    }

    public static File getComicDownloadImageFile(BaseComicImage baseComicImage) {
        return buildComicImageFile(getComicDownloadRoot(), baseComicImage);
    }

    public static File getLegacyComicImageFile(BaseComicImage baseComicImage) {
        return buildComicImageFile(getLegacyComicRoot(), baseComicImage);
    }

    public static File getComicReadCacheImageFile(BaseComicImage baseComicImage) {
        return buildComicImageFile(getComicReadCacheRoot(), baseComicImage);
    }

    /**
     * 优先读取阅读缓存，其次下载目录，最后兼容旧 comic 目录。
     */
    public static File getLocalComicImageFile(BaseComicImage baseComicImage) {
        File readCacheFile = getComicReadCacheImageFile(baseComicImage);
        if (readCacheFile != null && readCacheFile.exists()) {
            return readCacheFile;
        }
        File downloadFile = getComicDownloadImageFile(baseComicImage);
        if (downloadFile != null && downloadFile.exists()) {
            return downloadFile;
        }
        File legacyFile = getLegacyComicImageFile(baseComicImage);
        if (legacyFile != null && legacyFile.exists()) {
            return legacyFile;
        }
        return readCacheFile != null ? readCacheFile : (downloadFile != null ? downloadFile : legacyFile);
    }

    /**
     * Builds "<root><comic_id>/<chapter_id>/<image_id><ext>bw", where ext is the image name from
     * its last dot onward. For example, image_id "12" and image "p/a.b.jpg" in comic 5, chapter 7
     * give "<root>5/7/12.jpgbw". An image name with no dot gives no extension.
     */
    private static File buildComicImageFile(String root, BaseComicImage baseComicImage) {
        StringBuilder tmpText = new StringBuilder(baseComicImage.image_id);
        String tmpString = root
                .concat(baseComicImage.comic_id + "/")
                .concat(baseComicImage.chapter_id + "/");
        String tmpType = "";
        if (baseComicImage.image.contains(".")) {
            int index = baseComicImage.image.lastIndexOf(".");
            tmpType = baseComicImage.image.substring(index);
        }
        tmpText.append(tmpType);
        // Null is returned only when the combined name is empty or is the literal text "null".
        return (TextUtils.isEmpty(tmpText.toString()) || tmpText.toString().equals("null")) ? null
                : new File(tmpString.concat(tmpText.toString()) + "bw");
    }

    public static String getBookDownloadPath(long book_id) {
        return getBookDownloadRoot().concat(book_id + "");
    }

    public static String getLegacyBookPath(long book_id) {
        return getLegacyBookRoot().concat(book_id + "");
    }

    public static String getBookReadCachePath(long book_id) {
        return getBookReadCacheRoot().concat(book_id + "");
    }

    /**
     * book
     */
    public static String getLocalBookTxtPath(long book_id) {
        return getBookDownloadPath(book_id);
    }

    public static String getLocalBookTxtPath(BookChapter chapter) {
        return getBookDownloadTxtPath(chapter);
    }

    public static String getLocalBookTxtPath(long book_id, long chapter_id, int Is_preview, String Update_time) {
        return getBookDownloadTxtPath(book_id, chapter_id, Is_preview, Update_time);
    }

    /**
     * Book ids above Constant.LOCAL_BOOKID are reported as present without any file check.
     */
    public static boolean isExistLocalBookTxtPath(BookChapter item) {
        if (item == null) {
            return false;
        } else if (item.book_id > Constant.LOCAL_BOOKID) {
            return true;
        }
        // When nothing exists on disk, getExistingLocalBookTxtPath returns the read-cache path, so
        // exists is false and the record is left unchanged.
        String localPath = getExistingLocalBookTxtPath(item);
        File file = new File(localPath);
        boolean exists = file.exists();
        // If the file was found in a different tree from the stored chapter_path, the record is
        // pointed at the found path and saved again. This keeps later reads going straight to the
        // right file.
        if (exists && !localPath.equals(item.chapter_path)) {
            item.chapter_path = localPath;
            ObjectBoxUtils.addData(item, BookChapter.class);
        }
        return exists;
    }

    public static void createDirectory(String fileDirectory) {
        File f = new File(fileDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static File createFile(String fileName, byte[] data) {
        File f = new File(fileName);
        return createFile(f, data);
    }

    /**
     * An existing file is returned untouched and never overwritten with data. Every exception is
     * swallowed, so the returned File may not exist or may be incomplete; callers must check for
     * themselves.
     */
    public static File createFile(File f, byte[] data) {
        FileOutputStream fos = null;
        try {
            if (f.exists()) {
                return f;
            }
            try {
                File pf = f.getParentFile();
                if (pf == null || !pf.exists()) {
                    pf.mkdirs();
                }
            } catch (Exception e) {
            }
            if (f.createNewFile()) {
                fos = new FileOutputStream(f);
                fos.write(data);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return f;
    }

    /**
     * Returns null when the file is absent or opening or reading it throws. The buffer is sized
     * from available().
     */
    public static byte[] readFile(String filePath) {
        File f = new File(filePath);
        FileInputStream fi = null;
        byte[] data = null;
        try {
            if (f.exists()) {
                fi = new FileInputStream(f);
                data = new byte[fi.available()];
                fi.read(data);
            }
        } catch (IOException e) {
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    /**
     * Deletes directories depth-first, because a directory can only be removed once it is empty.
     * The results of deleting the children are ignored; only the directory's own delete decides
     * the return value. A missing path gives false, and an existing path that is neither a file
     * nor a directory gives true.
     */
    public static boolean deleteFile(String fileFullName) {
        File file = new File(fileFullName);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteFile(f.getPath());
                }
            }
            return file.delete();
        }
        return true;
    }

    /**
     * Clears one comic from all three storage trees, so no copy is left for getLocalComicImageFile
     * to find.
     */
    public static void deleteComicDownloadFiles(long comicId) {
        deleteFile(getComicReadCachePath(comicId));
        deleteFile(getComicDownloadPath(comicId));
        deleteFile(getLegacyComicPath(comicId));
    }

    public static void deleteComicReadCacheFiles(long comicId) {
        deleteFile(getComicReadCachePath(comicId));
    }

    public static void deleteComicDownloadChapterFiles(long comicId, long chapterId) {
        deleteFile(getComicReadCacheChapterPath(comicId, chapterId));
        deleteFile(getComicDownloadChapterPath(comicId, chapterId));
        deleteFile(getLegacyComicChapterPath(comicId, chapterId));
    }

    public static void deleteBookDownloadFiles(long bookId) {
        deleteFile(getBookReadCachePath(bookId));
        deleteFile(getBookDownloadPath(bookId));
        deleteFile(getLegacyBookPath(bookId));
    }

    public static void deleteAudioDownloadFiles(long audioId) {
        deleteFile(getAudioDownloadDir(audioId));
    }

    /**
     * This is a plain prefix test against the current read-cache root, so a path built while the
     * storage root was different will not match.
     */
    public static boolean isComicReadCachePath(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.startsWith(getComicReadCacheRoot());
    }

    public static boolean isBookReadCachePath(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.startsWith(getBookReadCacheRoot());
    }

    /**
     * Free bytes on the internal data partition, not on external storage. For example, 4096-byte
     * blocks with 1000 available give 4,096,000.
     */
    public static long getSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory()
                .getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return blockSize * availableBlocks;
    }

    @SuppressLint("DefaultLocale")
    public static String displayFileSize(long fileLen) {
        if (fileLen >= GB) {
            float fileSize = (float) fileLen / (float) GB;
            return String.format("%.2fGB", fileSize);
        } else if (fileLen >= MB) {
            float fileSize = (float) fileLen / (float) MB;
            return String.format("%.2fMB", fileSize);
        } else if (fileLen >= KB) {
            float fileSize = (float) fileLen / (float) KB;
            return String.format("%.2fKB", fileSize);
        }
        return String.format("%dB", fileLen);
    }

    /**
     * Reads the whole file in 1024-byte chunks, so the result does not depend on available(). Any
     * exception gives null.
     */
    public static byte[] getBytesByFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            in.close();
            byte[] ret = out.toByteArray();
            out.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getBookDownloadTxtPath(long book_id,long chapter_id, int Is_preview, String Update_time) {
        return buildBookTxtPath(getBookDownloadRoot(), book_id, chapter_id, Is_preview, Update_time);
    }

    public static String getBookReadCacheTxtPath(long book_id,long chapter_id, int Is_preview, String Update_time) {
        return buildBookTxtPath(getBookReadCacheRoot(), book_id, chapter_id, Is_preview, Update_time);
    }

    public static String getBookDownloadTxtPath(BookChapter mBookChapter) {
        return getBookDownloadTxtPath(mBookChapter.book_id, mBookChapter.chapter_id, mBookChapter.is_preview, mBookChapter.update_time);
    }

    public static String getBookReadCacheTxtPath(BookChapter mBookChapter) {
        return getBookReadCacheTxtPath(mBookChapter.book_id, mBookChapter.chapter_id, mBookChapter.is_preview, mBookChapter.update_time);
    }

    public static String getExistingLocalBookTxtPath(BookChapter mBookChapter) {
        String localPath = findExistingLocalBookTxtPath(mBookChapter);
        return localPath != null ? localPath : getBookReadCacheTxtPath(mBookChapter);
    }

    /**
     * Probes the read cache, then the download tree, then the legacy tree, and returns the first
     * path that exists, or null.
     */
    public static String findExistingLocalBookTxtPath(BookChapter mBookChapter) {
        if (mBookChapter == null) {
            return null;
        }
        String[] candidates = {
                getBookReadCacheTxtPath(mBookChapter),
                getBookDownloadTxtPath(mBookChapter),
                buildBookTxtPath(getLegacyBookRoot(), mBookChapter.book_id, mBookChapter.chapter_id, mBookChapter.is_preview, mBookChapter.update_time)
        };
        for (String candidate : candidates) {
            if (new File(candidate).exists()) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * For book 3, chapter 9, Update_time "t1" and Is_preview 0 this gives "<root>3/9/t1/0.bwTxt".
     * A null Update_time becomes a "null/" segment through string concatenation.
     */
    private static String buildBookTxtPath(String root, long book_id,long chapter_id, int Is_preview, String Update_time) {
        return root.concat(book_id + "/")
                .concat(chapter_id + "/")
                .concat(Update_time + "/")
                .concat(Is_preview + ".bwTxt");
    }

}
