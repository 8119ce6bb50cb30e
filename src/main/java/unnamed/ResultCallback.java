/*
 * A BaseCallback subtype that adds no methods of its own.
 */
package unnamed;

public interface ResultCallback extends BaseCallback {
}
