/*
 * Runnable that calls play() on CyberPlayerCore.a()'s result, then CyberPlayerCore.b_3().
 */
package unnamed;

import com.baidu.cyberplayer.core.player.CyberPlayerCore;

public final class StartPlaybackTask implements Runnable
{

    @Override
    public final void run()
    {
        CyberPlayerCore.a().play();
        CyberPlayerCore.b_3();
    }
}
