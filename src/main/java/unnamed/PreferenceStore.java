/*
 * Defines a key-value settings store whose set methods stage values that commit writes out, as
 * SharedPrefStore does with one SharedPreferences editor; getLong takes no default, and that
 * implementation returns 0.
 */
package unnamed;

public abstract interface PreferenceStore extends Releasable {
    public abstract long getLong(String paramString);

    public abstract boolean commit();

    public abstract boolean setInt(String paramString, int paramInt);

    public abstract boolean setLong(String paramString, long paramLong);

    public abstract boolean setString(String paramString1, String paramString2);

    public abstract boolean setBoolean(String paramString, boolean paramBoolean);

    public abstract int getInt(String paramString, int paramInt);

    public abstract String getString(String paramString1, String paramString2);

    public abstract boolean getBoolean(String paramString, boolean paramBoolean);
}
