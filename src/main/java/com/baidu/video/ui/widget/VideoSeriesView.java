package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.EpisodeGridAdapter;
import unnamed.EpisodeListAdapter;
import unnamed.ItemSelectListener;
import unnamed.SelectionCallback;
import unnamed.VideoDetail;
import unnamed.VideoDetailPresenter;
import unnamed.VideoSeriesItemListener;

/**
 * The episodes of a detail page: a bar of 60-episode ranges (for long series) over the episodes of the
 * loaded range, as a grid (series, comics) or a list (shows). Rows are laid out in full, since the view
 * sits inside the page's scroll view.
 */
public class VideoSeriesView extends LinearLayout {
	protected VideoDetail videoDetail;
	protected BaseAdapter adapter;
	private final CategoryBar seriesBar;
	private final LinearLayout rows;
	private SelectionCallback itemListener;
	private SelectionCallback barListener;

	public VideoSeriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		seriesBar = new CategoryBar(context, null);
		seriesBar.setVisibility(GONE);
		addView(seriesBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rows = new LinearLayout(context);
		rows.setOrientation(VERTICAL);
		addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		seriesBar.setOnItemClickListener(barSelectListener());
	}

	/** What a tap on the range bar runs: it hands the range's index to the bar listener. */
	protected ItemSelectListener barSelectListener() {
		return new VideoSeriesItemListener(this);
	}

	public static SelectionCallback getSelectionCallback(VideoSeriesView view) {
		return view.barListener;
	}

	/** The range bar has marked the tapped range itself (CategoryBar.setSelection), so nothing is left to mark. */
	public static void updateSelection(VideoSeriesView view) {
	}

	public static int getCurrentPage(VideoSeriesView view) {
		return view.seriesBar.getSelection();
	}

	public void setOnItemClickListener(SelectionCallback listener) {
		itemListener = listener;
		if (adapter instanceof EpisodeGridAdapter) {
			((EpisodeGridAdapter) adapter).setClickListener(listener);
		} else if (adapter instanceof EpisodeListAdapter) {
			((EpisodeListAdapter) adapter).setClickListener(listener);
		}
	}

	public void setOnItemClickListenerOfSerieBar(SelectionCallback listener) {
		barListener = listener;
	}

	/** Binds the view to a detail: shows (category 3) get a list, the rest a grid. */
	public void setVideoSeries(VideoDetail detail) {
		videoDetail = detail;
		adapter = detail.getCategory() == 3 ? new EpisodeListAdapter(getContext(), detail)
				: new EpisodeGridAdapter(getContext(), detail);
		setOnItemClickListener(itemListener);
		bindSeriesBar();
		layoutRows();
	}

	/** Reloads the episodes of the detail's current range. */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
		bindSeriesBar();
		layoutRows();
	}

	protected void layoutRows() {
		rows.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.addView(adapter.getView(i, null, rows));
		}
	}

	/** One bar item per range, labelled first-last, in the order VideoDetailFragment.loadEpisodesSlice counts them. */
	private void bindSeriesBar() {
		if (!VideoDetailPresenter.isMultiEpisodeSeries(videoDetail)) {
			seriesBar.setVisibility(GONE);
			return;
		}
		int rangeCount = videoDetail.getRangeCount();
		int last = Integer.parseInt(videoDetail.getCurEpisode());
		List<String> items = new ArrayList<String>();
		int selected = 0;
		for (int slice = 0; slice < rangeCount; slice++) {
			int range = videoDetail.isFinish() ? slice : rangeCount - 1 - slice;
			int begin = range * 60;
			items.add((begin + 1) + "-" + Math.min(begin + 60, last));
			if (begin == videoDetail.getBegin()) {
				selected = slice;
			}
		}
		seriesBar.setVisibility(VISIBLE);
		seriesBar.setItems(items);
		seriesBar.setSelection(selected);
	}
}
