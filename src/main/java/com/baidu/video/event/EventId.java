package com.baidu.video.event;

/**
 * Ids of the events published through the app's event centre (unnamed.EventBus); eAll subscribes to every id.
 */
public enum EventId {
    eAll, eCollectUpdate, ePlayListUpdate, eAlbumComplete, eStartPlay, eStopPlay, ePlayFail, eTaskRemove,
    eTaskError, eTaskComplete
}
