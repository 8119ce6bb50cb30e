/*
 * One hint with a title, query and image URL, all empty at first, tied to its owning list.
 */
package unnamed;

public final class SearchHint {
	final SearchHintList owner;
	public String title;
	String query;
	String imgUrl;

	public SearchHint(SearchHintList paramSearchHintList) {
		owner = paramSearchHintList;
		title = "";
		query = "";
		imgUrl = "";
	}
}
