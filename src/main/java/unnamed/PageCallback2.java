/*
 * Callbacks for a page load's start and finish, and for a sniffing outcome given as a URL plus a
 * found value.
 */
package unnamed;

public interface PageCallback2 {

    void onPageStart(String url);

    void onComplete(String url, String whateverURl);

    void onPageFinished(String url);
}
