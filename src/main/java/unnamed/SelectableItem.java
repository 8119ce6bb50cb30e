/*
 * Base for list entries that carry a selected flag, false until setSelected changes it.
 */
package unnamed;

public class SelectableItem {
	protected boolean selected;

	public SelectableItem() {
		selected = false;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean paramBoolean) {
		selected = paramBoolean;
	}
}
