package unnamed;

/**
 * Common contract for the player implementations chosen in PlaybackEventHandler.
 */
public interface PlayerController {

    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 播放
     */
    void play();

    /**
     * 暂停
     */
    void pause();

    /**
     * 跳转
     */
    void seekTo(int msec);

    /**
     * 加速
     */
    boolean adjustSpeed(int mRestartBufferPercent, int d);

    /**
     * 设置缓冲时长
     */
    void setBufferTime(int bufferTime);

    /**
     * 设置media
     * @param path
     * @param startPos
     */
    void setSource(String path, int startPos);

    /**
     * 停止
     */
    void stop();

    /**
     * 重置
     */
    void reset();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 是否正在缓冲
     */
    boolean isBuffering();

    /**
     * 释放player
     */
    void release();

    /**
     * 获取播放总时长
     */
    int getDuration();

    /**
     * 获取当前播放位置
     */
    int getPosition();

    /**
     * 获取当前缓冲百分比
     */
    int getBufferPercent();

    /**
     * 获取视频宽度
     */
    int getVideoWidth();

    /**
     * 获取当前分辨率
     */
    int getResolution();

}
