/*
 * Runnable that, given non-null options, requires CyberPlayerCore.a_16(player) to hold, waiting
 * once if it does not, and then passes the options' "path" and "User-Agent" strings to
 * CyberPlayerCore.a.
 */
package unnamed;

import android.content.ContentValues;

import com.baidu.cyberplayer.core.player.CyberPlayerCore;

public final class PlayerOpenTask implements Runnable {
    final CyberPlayerCore player;
    private ContentValues options;

    public PlayerOpenTask(CyberPlayerCore core, ContentValues options) {
        player = core;
        this.options = null;
        this.options = options;
    }

    @Override
    public final void run() {
        if (options != null) {
            if (!CyberPlayerCore.a_16(this.player)) {
                CyberPlayerCore core = this.player;
                // If a_12() is null, it reports a(100, 304, 0) and stops without waiting.
                if (CyberPlayerCore.a_12() == null) {
                    CyberPlayerCore.a(100, 304, 0);
                    return;
                }
                // Waits at most 5000 ms on b()'s monitor. A notify, a timeout or an interrupt all
                // fall through to the recheck below, and a(100, 304, 0) follows if the check still
                // fails.
                synchronized (CyberPlayerCore.b()) {
                    try {
                        CyberPlayerCore.b().wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!CyberPlayerCore.a_16(this.player)) {
                    CyberPlayerCore.a(100, 304, 0);
                    return;
                }
            }
            CyberPlayerCore core = this.player;
            CyberPlayerCore.a_12().c();
            String path = options.getAsString("path");
            String userAgent = options.getAsString("User-Agent");
            // A missing "path" reports a(100, 301, 0) instead of calling a with the player.
            if (path != null) {
                CyberPlayerCore.a(this.player, 0, path, userAgent, null);
            } else {
                CyberPlayerCore.a(100, 301, 0);
            }
        }
    }
}
