/*
 * Downloads the splash image from the owner's splashUrl into splash.tmp under
 * SplashManager.cacheDir, then checks its MD5 against the owner's expectedMd5. On a match the hash
 * is written to md5.tmp, which SplashTmpCleaner later compares before promoting both files; on a
 * mismatch the temporary image is deleted. The whole run holds the lock on SplashManager.class,
 * the same lock the cleaner takes, so a download and a promotion never touch the temporary files
 * at the same time.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class SplashDownloadThread extends Thread
{
    final SplashManager owner;
    
    SplashDownloadThread(final SplashManager owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        synchronized (SplashManager.class) {
            Object o = SplashManager.TAG;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            OutputStream outputStream2 = null;
            try {
                final URLConnection openConnection = new URL(this.owner.splashUrl).openConnection();
                // The connect waits up to 5 seconds and each read up to 20 seconds; a timeout
                // throws and lands in the catch below.
                openConnection.setConnectTimeout(5000);
                openConnection.setReadTimeout(20000);
                openConnection.addRequestProperty("Referer", "http://www.videosite.example/");
                openConnection.addRequestProperty("User-Agent", "video_android_phone");
                inputStream = new WrappedInputStream(new BufferedInputStream(openConnection.getInputStream(), 8192));
                final File file = new File(SplashManager.cacheDir + "splash.tmp");
                o = SplashManager.TAG;
                final StringBuilder sb = new StringBuilder();
                o = "downloadSplash.targetFile = ";
                new StringBuilder(sb.append((String)o).append(file.getAbsolutePath()).toString().toString());
                // Any splash.tmp left from an earlier run is removed so the copy starts from an
                // empty file.
                if (file.exists()) {
                    file.delete();
                }
                outputStream = (outputStream2 = (outputStream = new BufferedOutputStream(new FileOutputStream(file), 8192)));
                StreamUtil.copy(inputStream, outputStream);
                // Both streams are closed before hashing so the buffered bytes reach the disk and
                // the hash covers the whole file.
                outputStream.close();
                outputStream2 = null;
                inputStream.close();
                inputStream = null;
                final String fileMd5 = Md5Utils.md5OfFile(file);
                o = SplashManager.TAG;
                new StringBuilder().append("downloadSplash.fileMd5 = ").append(fileMd5).toString();
                final File file2 = new File(SplashManager.cacheDir + "md5.tmp");
                // keep the download only when its MD5 matches the expected one
                if (!DensityUtil.isBlank(fileMd5) && fileMd5.equalsIgnoreCase(this.owner.expectedMd5)) {
                    if (!file2.exists()) {
                        file2.createNewFile();
                    }
                    // md5.tmp is overwritten, not appended to, and holds the hash string as bytes
                    // in the platform's default charset.
                    outputStream2 = new FileOutputStream(file2);
                    outputStream2.write(fileMd5.getBytes());
                }
                else {
                    o = SplashManager.TAG;
                    file.delete();
                }
            }
            catch (Exception ex) {
                o = SplashManager.TAG;
                new StringBuilder().append("downloadSplash.error = ").append(ex.toString()).toString();
                ex.printStackTrace();
            }
            finally {
                // Each close has its own try so one failing close does not prevent the others.
                try {
                    inputStream.close();
                }
                catch (Exception ex2) {}
                try {
                    outputStream.close();
                }
                catch (Exception ex3) {}
                try {
                    outputStream2.close();
                }
                catch (Exception ex4) {}
            }
        }
    }
}
