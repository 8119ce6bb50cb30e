/*
 * Keeps a Context with a title and subtitle that start as empty strings.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
	public Context context;
	public String title = "";
	public String subtitle = "";
	public ContextHolder(Context paramContext) {
		context = paramContext;
	}
}
