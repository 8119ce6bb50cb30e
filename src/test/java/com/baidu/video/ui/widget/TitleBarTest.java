package com.baidu.video.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.baidu.tvplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages' click listeners switch on the tapped button's Integer tag, and their edit modes swap
 * the edit and cancel buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
	private final List<Integer> taps = new ArrayList<Integer>();
	private final View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			taps.add((Integer) v.getTag());
		}
	};

	@Test
	public void buttonsReportTheirIds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ThirdaryTitleBar thirdary = new ThirdaryTitleBar(activity, null);
		PersonalTitleBar personal = new PersonalTitleBar(activity, null);
		thirdary.setOnClickListener(listener);
		personal.setOnClickListener(listener);
		thirdary.findViewById(R.id.titlebar_back).performClick();
		personal.findViewById(R.id.titlebar_navigation).performClick();
		personal.findViewById(R.id.titlebar_search).performClick();
		assertEquals(List.of(R.id.titlebar_back, R.id.titlebar_navigation, R.id.titlebar_search), taps);
	}

	@Test
	public void editModeSwapsEditAndCancel() {
		PersonalTitleBar bar = new PersonalTitleBar(Robolectric.buildActivity(Activity.class).setup().get(), null);
		View edit = bar.findViewById(R.id.titlebar_edit);
		View cancel = bar.findViewById(R.id.titlebar_cancel);
		bar.setEditing(true);
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.VISIBLE, cancel.getVisibility());
		bar.setEditable(true);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(View.GONE, cancel.getVisibility());
		bar.setEditing(false);
		bar.setEditable(false);
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.GONE, cancel.getVisibility());
	}
}
