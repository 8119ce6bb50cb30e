/*
 * Dispatches title bar clicks by the clicked view's integer tag: navigation and search open those
 * screens, edit enters edit mode and cancel leaves it. Search and edit also report a click
 * statistic.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class TitleBarClickListener implements View.OnClickListener
{
  final CollectFragment fragment;

  TitleBarClickListener(CollectFragment collectfragment)
  {
      fragment = collectfragment;
  }

  public final void onClick(View view)
  {
      int i = ((Integer)view.getTag()).intValue();
      switch(i)
      {
      //  navigation
      case R.id.titlebar_navigation:
    	  fragment.videoActivity.openNavigation();
    	  break;
        
      //  search
      case R.id.titlebar_search:
          fragment.videoActivity.openSearch();
          StatsHelper.getInstance();
          StatsHelper.reportRankClick(fragment.context, 10040);
          break;
          
      //  edit
      case R.id.titlebar_edit:
          // The title bar and bottom bars are shown first, and toggleEditMode then flips editMode,
          // so this assumes edit mode was off.
          fragment.titleBar.setEditing(true);
          fragment.bottomBar.setVisibility(View.VISIBLE);
          fragment.bottomShadow.setVisibility(View.VISIBLE);
          fragment.toggleEditMode();
          StatsHelper.getInstance();
          StatsHelper.reportEditClick(fragment.context, 10043);
    	  break;
    	  
      //  cancel
      case R.id.titlebar_cancel:
    	  fragment.closeEditMode();
    	  break;
      default:
          break;
      }
  }
}
