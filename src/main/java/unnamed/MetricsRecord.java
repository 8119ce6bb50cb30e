/*
 * Plain mutable holder of a timestamp, a ratio, a frame size and a frame count.
 */
package unnamed;

public final class MetricsRecord {
	public long timestamp;
	
	public double ratio;
	
	public int frameWidth;
	public int frameHeight;
	
	public int frameCount;
}
