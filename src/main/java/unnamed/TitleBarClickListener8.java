/*
 * Title bar click handler that reads the clicked view's Integer tag and, for the back id only,
 * calls onBackPressed on the fragment's host activity.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class TitleBarClickListener8 implements View.OnClickListener
{
	final SettingsFragment fragment;

	TitleBarClickListener8(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		switch (((Integer) view.getTag()).intValue()) {
		case R.id.titlebar_back:
			fragment.getHostActivity().onBackPressed();
			break;
		}
	}
}
