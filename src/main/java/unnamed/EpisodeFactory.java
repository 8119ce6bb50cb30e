package unnamed;

/**
 * 剧集创建帮助类
 */
public final class EpisodeFactory {

    /**
     * 返回一个剧集
     * 
     * @param isLocal 是否本地
     * @return 返回一个媒体
     */
    public static MediaItem createEpisode(boolean isLocal) {
        // Local items are LocalFileItem; all others are PlayData. parseEpisodes relies on the
        // false case to call asPlayData.
        return isLocal ? new LocalFileItem() : new PlayData();
    }

}
