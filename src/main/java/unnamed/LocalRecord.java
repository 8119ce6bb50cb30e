/*
 * Record whose id is -1 and whose title and url are empty until set.
 */
package unnamed;

public final class LocalRecord {
	public long id;
	public String title;
	public String url;

	public long lastModified;

	public LocalRecord() {
		id = -1L;
		title = "";
		url = "";
	}
}
