package com.baidu.video.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupResultListener;

/**
 * The choice and the checkbox state reach the PopupResultListener; a back-key cancel reports the
 * checkbox as unticked.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {
	private final List<String> results = new ArrayList<String>();

	private AlertDialog show() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopupDialog dialog = new PopupDialog(activity, new PopupResultListener() {
			@Override
			public void onResult(PopupDialog.ReturnType type, boolean result) {
				results.add(type + " " + result);
			}
		});
		dialog.setTitle("Exit").setMessage("Quit?").setPositiveText(dialog.getString(com.baidu.tvplay.R.string.ok))
				.setNegativeText("No").setCheckBox("Keep downloading", false);
		dialog.show();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void okReportsCheckbox() {
		AlertDialog shown = show();
		CheckBox box = (CheckBox) Shadows.shadowOf(shown).getView();
		box.setChecked(true);
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[OK true]", results.toString());
	}

	@Test
	public void cancelReportsUnticked() {
		AlertDialog shown = show();
		((CheckBox) Shadows.shadowOf(shown).getView()).setChecked(true);
		shown.cancel();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Cancel false]", results.toString());
	}
}
