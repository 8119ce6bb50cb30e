/*
 * A media file on local storage: setPath derives its name and parent from one path string, and the
 * item round-trips through a Bundle under the id and fullname keys. Items sort by name with the
 * default-locale Collator, and isSameFile matches by path ignoring case.
 */
package unnamed;

import android.os.Bundle;

import java.io.File;
import java.text.Collator;

public final class LocalFileItem extends MediaItem implements Comparable {
	private long id;
	private String path;
	String name2;
	private String absolutePath;
	private String parentPath;
	private long lastModified;
	private int sortIndex;
	long visitTick;
	private int duration;

	@Override
	public final int compareTo(Object paramObject) {
		int i;
		LocalFileItem localLocalFileItem = (LocalFileItem) paramObject;
		Collator localCollator = Collator.getInstance();
		if (this.name2 == null) {
			throw new IllegalArgumentException();
		}
		i = localCollator.compare(this.name2, localLocalFileItem.name2);
		return i;
	}

	public LocalFileItem() {
		// id starts at -1, and parentPath stays null until setPath runs.
		id = -1L;
		path = "";
		name2 = "";
		absolutePath = "";
		lastModified = 0L;
		sortIndex = 0;
		visitTick = 0L;
	}

	public LocalFileItem(String paramString, long lastModified) {
		this();
		setPath(paramString);
		this.lastModified = lastModified;
	}

	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final LocalFileItem getSource() {
		return this;
	}

	@Override
	public final PlayData asPlayData() {
		return null;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long paramLong) {
		id = paramLong;
	}

	/**
	 * For "/sdcard/a.mp4" the name becomes "a.mp4" and the parent "/sdcard"; a bare file name has
	 * a null parent.
	 */
	public final void setPath(String path) {
		this.path = path;
		File localFile = new File(this.path);
		name2 = localFile.getName();
		absolutePath = localFile.getPath();
		parentPath = localFile.getParent();
	}

	public final String getPath() {
		return path;
	}

	@Override
	public final String getName() {
		return name2;
	}

	public final String getParentPath() {
		return parentPath;
	}

	/**
	 * Returns the field that the two-argument constructor fills from its second argument.
	 */
	public final long getSize() {
		return lastModified;
	}

	public final void setSize(long lastModified) {
		this.lastModified = lastModified;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setVisitTick(long visitTick) {
		this.visitTick = visitTick;
	}

	@Override
	public final int getSourceType() {
		return sortIndex;
	}

	@Override
	public final void setSourceType(int paramInt) {
		sortIndex = paramInt;
	}

	@Override
	public final Bundle toBundle() {
		Bundle bundle = super.toBundle();
		bundle.putLong("id", id);
		bundle.putString("fullname", path);
		return bundle;
	}

	/**
	 * Non-local items never match.
	 */
	public final boolean isSameFile(MediaItem paramMediaItem) {
		if (!paramMediaItem.isLocal()) {
			return false;
		}
		return path.equalsIgnoreCase(paramMediaItem.getSource().path);
	}

	@Override
	protected final void readBundle(Bundle paramBundle) {
		// Reads the keys toBundle writes; fullname must be present, since setPath builds a File
		// from it.
		id = paramBundle.getLong("id");
		setPath(paramBundle.getString("fullname"));
	}
}
