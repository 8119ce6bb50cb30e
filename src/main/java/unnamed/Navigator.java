package unnamed;

/**
 * Where a search result leads: the search screen that shows the results implements it.
 */
public interface Navigator {
	void openVideo(String title);

	void openCategory(String id, int category);

	void searchTitle(String title);

	void openDetail(String id, int type);

	void openUrl(String url);
}
