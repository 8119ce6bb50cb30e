/*
 * Contract for the app settings that SettingsProvider hands out: key lookups, cached values
 * addressed by a limit and a key, many boolean and numeric preference flags, parsing settings from
 * JSON, and save, load, reset and clear calls. Being Releasable, the shared settings object can be
 * released like the favorite store.
 */
package unnamed;

import org.json.JSONException;

public abstract interface PlayerSettings extends Releasable
{
  public abstract boolean containsKey(String key);

  public abstract boolean hasKey(String key);

  public abstract int getCount();

  public abstract int getIntValue(String key);

  /**
   * Takes the same limit and key pair as putCachedValue.
   */
  public abstract String getCachedValue(int limit, String key);

  public abstract void putCachedValue(int limit, String key, long lastUpdate);

  public abstract boolean isFirstRun();

  public abstract void setFirstRun(boolean firstRun);

  public abstract boolean isWifiOnly();

  public abstract void setWifiOnly(boolean wifiOnly);

  public abstract boolean isAutoPlay();

  public abstract void setAutoPlay(boolean autoPlay);

  public abstract boolean isEnabled();

  public abstract boolean isNotifyEnabled();

  public abstract void setNotify(boolean notify);

  public abstract boolean isNightMode();

  public abstract void setQualityAuto(boolean qualityAuto);

  public abstract boolean isRemote();

  /**
   * AlbumSyncUtil.refreshPlayerState updates the widget only when this returns true.
   */
  public abstract boolean isFavoriteSynced();

  public abstract boolean isHistory();

  public abstract boolean isHdEnabled();

  public abstract boolean isSubtitleOn();

  public abstract int getBufferSize();

  public abstract boolean isSoundOn();

  public abstract boolean isPreloaded();

  public abstract int getQuality();

  public abstract int getPlayMode();

  public abstract boolean isDownloadOnly();

  public abstract boolean isAdsEnabled();

  public abstract boolean isLoggedIn();

  public abstract boolean isPinned();

  public abstract boolean isShowHint();

  public abstract int getVersionCode();

  public abstract void setLastUpdate(long lastUpdate);

  public abstract void setToken(String token);

  public abstract int getRetryCount();

  public abstract boolean isDebug();

  public abstract long getLastTime();

  public abstract boolean isSyncing();

  public abstract boolean isExpired();

  public abstract boolean needsUpdate();

  /**
   * Declares JSONException, so callers must handle malformed settings text.
   */
  public abstract void parseJsonSetting(String json) throws JSONException;

  public abstract void setUserName(String userName);

  public abstract void save();

  public abstract void reset();

  public abstract void clearAll();

  public abstract void removeKey(String key);

  public abstract void flush();

  public abstract void load();
}
