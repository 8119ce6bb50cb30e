package unnamed;

/**
 * One resolution of a video: its type (96 fast, 1 standard, 2 high), the stream ids and the m3u8 and mp4 urls.
 */
public final class StreamFormat {
	public int type;
	public String url;
	public String m3uUrl;
	public String m4uUrl;
	public String videoId;
	public int platform;
	public String fileId;
}
