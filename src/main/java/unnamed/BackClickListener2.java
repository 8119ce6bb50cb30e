/*
 * Handles the third-level title bar: a click on the view tagged with the back id calls the host
 * activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class BackClickListener2 implements View.OnClickListener {
	private MoreAppsFragment owner;
	BackClickListener2(MoreAppsFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		switch ((Integer) v.getTag()) {
			case R.id.titlebar_back:
				owner.activity.onBackPressed();
				break;
			default:
				break;
		}
	}
}
