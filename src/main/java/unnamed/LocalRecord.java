package unnamed;

public final class LocalRecord {
	public long id;
	public String path;
	public String title;

	public long lastModified;

	/**
	 * id -1 marks a record not yet stored.
	 */
	public LocalRecord() {
		id = -1L;
		path = "";
		title = "";
	}
}
