package unnamed;

/**
 * Callbacks from the player to its UI; implemented by PlayerListenerImpl.
 */
public interface PlayerListener2 {

    /**
     * 播放或者暂停切换
     */
    void togglePlayPause();
    
    void onCacheProgress(int progress);

    /**
     * 更新进度
     * @param currentPosition 当前播放的时间
     * @param duration 总时间
     */
    void onProgress(int currentPosition, int duration);

    void onError(int encodedError);

    void onCacheSpeed(int progress, int cacheSpeed);

    /**
     * 是否可以seek
     */
    boolean isSeekable();

    void onPause();

    /**
     * @param duration 视频总时长
     */
    void onCompletion(int duration);

    void onResume();

    /**
     * 退出播放
     */
    void onExit();

}
