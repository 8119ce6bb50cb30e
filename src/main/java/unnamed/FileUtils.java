/*
 * Provides three file helpers: stripping characters from a file name, extracting a zip archive
 * into a directory while rejecting entries whose resolved path falls outside it, and finding which
 * of three storage directories holds a download task's file.
 */
package unnamed;

import com.baidu.video.download.task.VideoTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具
 */
public final class FileUtils {
    public static String sanitizeFileName(String name) {
        // Removes every colon, space, slash, backslash, asterisk, question mark, quote, angle
        // bracket and bar. A name made only of those, such as "??", becomes "null".
        name = name.replaceAll("[: /\\\\*?\"<>|]*", "");
        return "".equals(name) ? "null" : name;
    }

    /**
     * 解压缩文件
     * @param  zipFileString 压缩文件
     * @param  outPathString 解压目的地
     */
    public static void unzip(String zipFileString, String outPathString)
            throws IOException {
        // Each stream is closed in its own finally block and the archive is closed last, so an
        // error partway through a copy still releases them.
        ZipFile zipFile = new ZipFile(zipFileString);
        try {
        Enumeration<?> entryEnum = zipFile.entries();
        while (entryEnum.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entryEnum.nextElement();
            // Directory entries are created outright. File entries create any missing parents
            // first, because an archive need not list a file's directory before the file.
            if (entry.isDirectory()) {
                // 目录
                entryFile(outPathString, entry.getName()).mkdirs();
            } else {
                // 文件
                BufferedInputStream in = new BufferedInputStream(zipFile
                        .getInputStream(entry));
                try {
                File file = entryFile(outPathString, entry.getName());
                File parent = file.getParentFile();
                if (parent != null && (!parent.exists())) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                BufferedOutputStream outStream = new BufferedOutputStream(out,
                        2*1024);
                try {
                // Copies in 2 KiB chunks until read returns -1.
                byte[] buf = new byte[2*1024];
                int len;
                while ((len = in.read(buf, 0, 2*1024)) != -1) {
                    outStream.write(buf, 0, len);
                }
                outStream.flush();
                } finally {
                outStream.close();
                }
                } finally {
                in.close();
                }
            }
        }
        } finally {
        zipFile.close();
        }
    }

    /**
     * 取得压缩项在解压目的地中的文件，不允许其位于目的地之外
     */
    private static File entryFile(String outPathString, String name) throws IOException {
        // The entry name is appended with no separator, so outPathString needs a trailing
        // separator: "/out/" plus "a/b.txt" gives "/out/a/b.txt".
        File file = new File(outPathString + name);
        // Canonical paths resolve "..", so "/out/" plus "../x" becomes "/x", which does not start
        // with "/out/" and is rejected.
        String target = file.getCanonicalPath();
        String base = new File(outPathString).getCanonicalPath();
        // The base gets a trailing separator when the given directory ended with one, so a path
        // such as "/out2/x" does not match "/out/".
        if (outPathString.length() == 0 || outPathString.endsWith("/")
                || outPathString.endsWith(File.separator)) {
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
        }
        if (!target.startsWith(base)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }

    /**
     * 查找保存位置
     *
     * @param task 下载任务
     */
    public static String findSavedDir(VideoTask task) {
        // Checks external, internal, then player directories in that order for the task's folder
        // and file. Returns null if the file is in none of them.
        String out = null;
        String file = task.getFolderName() + "/" + task.getFileName();
        // 检查文件存在位置
        File a = new File(StoragePaths.externalFileDir + file);
        if (a.exists()) {
            out = StoragePaths.externalFileDir;
        } else {
            File b = new File(StoragePaths.fileDir + file);
            if (b.exists()) {
                out = StoragePaths.fileDir;
            } else {
                File c = new File(StoragePaths.playerFileDir + file);
                if (c.exists()) {
                    out = StoragePaths.playerFileDir;
                }
            }
        }
        return out;
    }
}
