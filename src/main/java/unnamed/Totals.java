/*
 * Holds two process-wide byte counts, total and done, as plain static fields.
 */
package unnamed;

public final class Totals {
    public static long bytesTotal;
    public static long bytesDone;
}
