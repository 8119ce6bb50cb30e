/*
 * Stores settings in one private SharedPreferences file, with a single editor shared by all set
 * calls so their changes stay pending until commit. The first object constructed registers itself
 * as the singleton; release clears that slot so the next construction takes it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefStore
  implements PreferenceStore
{
  private static SharedPrefStore instance = null;
  private SharedPreferences prefs = null;
  private SharedPreferences.Editor editor = null;
  
  SharedPrefStore(Context paramContext)
  {
    // Mode 0 is MODE_PRIVATE.
    this.prefs = paramContext.getSharedPreferences("bdvideo", 0);
    this.editor = this.prefs.edit();
    synchronized (this)
    {
      if (instance == null) {
        instance = this;
      }
      return
      ;
    }
  }
  
  @Override
  public final void release()
  {
    // Only clears the singleton slot; this object's editor and pending changes stay usable.
    instance = null;
  }
  
  public static Releasable getInstance()
  {
	  return instance;
  }
  
  @Override
  public final boolean setString(String paramString1, String paramString2)
  {
    // Editor.put methods return the editor itself, so each set method returns true; failures show
    // only in commit.
    return this.editor.putString(paramString1, paramString2) != null;
  }
  
  @Override
  public final boolean commit()
  {
    // Writes every staged value synchronously and returns whether the write succeeded.
    return this.editor.commit();
  }
  
  @Override
  public final boolean setBoolean(String paramString, boolean paramBoolean)
  {
    return this.editor.putBoolean(paramString, paramBoolean) != null;
  }
  
  @Override
  public final boolean setInt(String paramString, int paramInt)
  {
    return this.editor.putInt(paramString, paramInt) != null;
  }
  
  @Override
  public final boolean setLong(String paramString, long paramLong)
  {
    return this.editor.putLong(paramString, paramLong) != null;
  }
  
  @Override
  public final boolean getBoolean(String paramString, boolean paramBoolean)
  {
    return this.prefs.getBoolean(paramString, paramBoolean);
  }
  
  @Override
  public final int getInt(String paramString, int paramInt)
  {
    return this.prefs.getInt(paramString, paramInt);
  }
  
  @Override
  public final long getLong(String paramString)
  {
    // Keys never stored read as 0.
    return this.prefs.getLong(paramString, 0L);
  }
  
  @Override
  public final String getString(String paramString1, String paramString2)
  {
    return this.prefs.getString(paramString1, paramString2);
  }
}
