/*
 * Receives a resolution's outcome: a success flag and the found source URL.
 */
package unnamed;

public interface SnifferCallback2 {

    void onResult(boolean success, String sourceUrl);
}
