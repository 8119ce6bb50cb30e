/*
 * Promotes a downloaded splash: under the SplashManager.class lock it hashes splash.tmp and, when
 * that hash equals the one stored in md5.tmp, replaces splash and md5 with the temporary files. A
 * mismatch or a blank hash leaves every file as it is.
 */
package unnamed;

import java.io.File;

final class SplashTmpCleaner extends Thread
{
    final SplashManager owner;
    
    SplashTmpCleaner(final SplashManager owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        synchronized (SplashManager.class) {
            try {
                Object o = SplashManager.TAG;
                final File file = new File(SplashManager.cacheDir + "splash.tmp");
                final String fileMd5 = Md5Utils.md5OfFile(file);
                // A blank hash means there is nothing to promote, so the work stops here.
                if (!DensityUtil.isBlank(fileMd5)) {
                    final File file2 = new File(SplashManager.cacheDir + "splash");
                    final File file3 = new File(SplashManager.cacheDir + "md5");
                    final File file4 = new File(SplashManager.cacheDir + "md5.tmp");
                    // readMd5 gives the hash that SplashDownloadThread wrote after verifying the
                    // download.
                    final String savedMd5 = SplashManager.readMd5(file4);
                    o = SplashManager.TAG;
                    final StringBuilder sb = new StringBuilder();
                    o = "cleanTmps.splashMd5 = ";
                    new StringBuilder(sb.append((String)o).append(fileMd5).toString());
                    o = SplashManager.TAG;
                    o = "cleanTmps.md5 = ";
                    new StringBuilder().append((String)o).append(savedMd5).toString();
                    // promote the temporary files only when the downloaded splash is verified
                    if (fileMd5.equalsIgnoreCase(savedMd5)) {
                        // Existing targets are deleted first because File.renameTo onto an
                        // existing file is platform-dependent.
                        if (file2.exists()) {
                            file2.delete();
                        }
                        if (file3.exists()) {
                            file3.delete();
                        }
                        o = SplashManager.TAG;
                        file.renameTo(file2);
                        file4.renameTo(file3);
                    }
                }
            }
            catch (Exception ex) {
                // Errors are printed and swallowed, and the lock is released when the synchronized
                // block exits.
                final String tag = SplashManager.TAG;
                final StringBuilder sb2 = new StringBuilder();
                final String s = "cleanTmps.error = ";
                new StringBuilder(sb2.append(s).append(ex.toString()).toString());
                ex.printStackTrace();
            }
        }
    }
}
