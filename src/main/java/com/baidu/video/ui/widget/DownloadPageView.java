package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import unnamed.DownloadPageSelectListener;
import unnamed.EpisodeGridAdapter;
import unnamed.EpisodeListAdapter;
import unnamed.ItemSelectListener;

/**
 * The detail page's download picker: the episodes of a series, with the ones already downloaded or queued
 * marked.
 */
public class DownloadPageView extends VideoSeriesView {
	public DownloadPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ItemSelectListener barSelectListener() {
		return new DownloadPageSelectListener(this);
	}

	/** Marks the given episode positions as downloaded. */
	public void setEpisodes(List positions) {
		if (adapter instanceof EpisodeGridAdapter) {
			((EpisodeGridAdapter) adapter).markSelected(positions);
		} else if (adapter instanceof EpisodeListAdapter) {
			((EpisodeListAdapter) adapter).markSelected(positions);
		}
		if (adapter != null) {
			layoutRows();
		}
	}

	public boolean isDownloaded(int pos) {
		if (adapter instanceof EpisodeGridAdapter) {
			return ((EpisodeGridAdapter) adapter).isSelected(pos);
		}
		return adapter instanceof EpisodeListAdapter && ((EpisodeListAdapter) adapter).isSelected(pos);
	}

	/** Marks one episode as just queued. */
	public void setSelection(int pos) {
		if (adapter instanceof EpisodeGridAdapter) {
			((EpisodeGridAdapter) adapter).selectItem(pos);
		} else if (adapter instanceof EpisodeListAdapter) {
			((EpisodeListAdapter) adapter).selectItem(pos);
		}
		if (adapter != null) {
			layoutRows();
		}
	}
}
