/*
 * Wraps either a local file or a VideoItem for a mixed list; the source flag, 1 by default and 0
 * after markLocal, chooses which one getTime and getTitle read. compareTo orders items by that
 * time.
 */
package unnamed;

public final class SortableItem extends SelectableItem implements Comparable {
	private VideoItem video = null;
	private LocalFileItem localFile;
	private int source = 1;

	@Override
	public final int compareTo(Object paramObject) {
		SortableItem localSortableItem = (SortableItem) paramObject;
		// Example: times 5 and 3 give -1, so the item with 5 sorts first; equal times give 0.
		long l1 = getTime();
		long l2 = localSortableItem.getTime();

		// Newest first
		int i;
		if (l1 >= l2) {
			if (l1 == l2) {
				return 0;
			}
			i = -1;
		} else {
			i = 1;
		}

		return i;
	}

	public final VideoItem getVideo() {
		return video;
	}

	public final void setVideo(VideoItem video) {
		this.video = video;
	}

	/**
	 * No method sets source back to 1, so a local mark is permanent.
	 */
	public final void markLocal() {
		source = 0;
	}

	public final boolean isLocal() {
		return source == 0;
	}

	public final void setLocalFile(LocalFileItem localFile) {
		this.localFile = localFile;
	}

	public final LocalFileItem getLocalFile() {
		return localFile;
	}

	/**
	 * Local entries use the file's visitTick, others the video's updateTime; the backing object
	 * must be set.
	 */
	public final long getTime() {
		long localObject;
		if (source == 0) {
			localObject = localFile.visitTick;
		} else {
			localObject = video.updateTime;
		}

		return localObject;
	}

	public final String getTitle() {
		String localObject;
		if (source == 0) {
			localObject = localFile.name2;
		} else {
			localObject = video.listName;
		}

		return localObject;
	}
}
