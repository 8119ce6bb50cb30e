package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.KeywordViewClickListener;
import unnamed.KeywordsFlowGestureListener;
import unnamed.KeywordsFlowHandler;
import unnamed.OnFlingCompleteListener;
import unnamed.OnKeywordClickListener;
import unnamed.SearchHint;

/**
 * Hot-word cloud: shows a page of the hot topics at scattered places and moves to the next page
 * every few seconds or when flung (direction 1 forward, 2 back).
 */
public class KeywordsFlow extends FrameLayout {
	private static final int PAGE_SIZE = 8;
	private static final long FLOW_DELAY = 5000L;

	private final ArrayList<SearchHint> topics = new ArrayList<SearchHint>();
	private final KeywordsFlowHandler flowHandler = new KeywordsFlowHandler(this);
	private final GestureDetector gestureDetector;
	private final Random random = new Random();
	private OnKeywordClickListener keywordClickListener;
	private OnFlingCompleteListener flingListener;
	private int page = -1;
	private boolean flowing;

	public KeywordsFlow(Context context) {
		this(context, null);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new KeywordsFlowGestureListener(this));
	}

	public void setOnItemClickListener(OnKeywordClickListener listener) {
		keywordClickListener = listener;
	}

	public void setOnFlingListener(OnFlingCompleteListener listener) {
		flingListener = listener;
	}

	public void setHotTopics(ArrayList hints) {
		topics.clear();
		topics.addAll(hints);
		page = -1;
	}

	public void startFlow() {
		flowing = true;
		if (getChildCount() == 0) {
			animateKeywords(this, 1);
		} else {
			flowHandler.cancelMessages(1);
			flowHandler.postEmptyDelayed(1, FLOW_DELAY);
		}
	}

	public void stopFlow() {
		flowing = false;
		flowHandler.cancelMessages(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public static OnKeywordClickListener getKeywordClickListener(KeywordsFlow flow) {
		return flow.keywordClickListener;
	}

	public static OnFlingCompleteListener getFlingCompleteListener(KeywordsFlow flow) {
		return flow.flingListener;
	}

	/** A fling shows the next (1) or the previous (2) page at once. */
	public static void setFlingDirection(KeywordsFlow flow, int direction) {
		flow.showPage(direction == 2 ? flow.page - 1 : flow.page + 1);
	}

	/** Replaces the shown words by the next page (mode 1 first show, 2 timed flow). */
	public static void animateKeywords(KeywordsFlow flow, int mode) {
		flow.showPage(flow.page + 1);
	}

	private void showPage(int index) {
		flowHandler.cancelMessages(1);
		removeAllViews();
		int pages = (topics.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		if (pages == 0) {
			return;
		}
		page = (index % pages + pages) % pages;
		int width = getWidth() > 0 ? getWidth() : 480;
		int height = getHeight() > 0 ? getHeight() : 480;
		int end = Math.min(topics.size(), (page + 1) * PAGE_SIZE);
		for (int i = page * PAGE_SIZE; i < end; i++) {
			String title = topics.get(i).title;
			TextView word = new TextView(getContext());
			word.setText(title);
			word.setTextSize(14 + random.nextInt(8));
			word.setOnClickListener(new KeywordViewClickListener(this, title));
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = random.nextInt(Math.max(1, width * 2 / 3));
			lp.topMargin = (i - page * PAGE_SIZE) * height / PAGE_SIZE;
			addView(word, lp);
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(500);
			word.startAnimation(fadeIn);
		}
		if (flowing) {
			flowHandler.postEmptyDelayed(1, FLOW_DELAY);
		}
	}
}
