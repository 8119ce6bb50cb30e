/*
 * Pairs an int index with a name; only code in this package can construct it.
 */
package unnamed;

public final class IndexedName {
	int index;
	String name;

	IndexedName(final int index, final String name) {
		this.index = index;
		this.name = name;
	}
}
