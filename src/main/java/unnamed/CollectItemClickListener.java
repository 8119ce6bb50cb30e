/*
 * Handles taps on collect rows: in edit mode a tap toggles that row's checkbox, and otherwise it
 * opens the item. Items whose listId has the browser_yingyin_ prefix go to the browser screen, and
 * the rest are routed by getCategory() to details, the player or the browser screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.browser.BrowserSpecActivity;

final class CollectItemClickListener implements AdapterView.OnItemClickListener{
  final CollectFragment fragment;

  CollectItemClickListener(CollectFragment cls0) {
      fragment = cls0;
  }

  /*
   * When the item in list clicked, will handle this.
   */
  public final void onItemClick(AdapterView adapterview, View view, int pos, long l) {

	  // get current item on position
	  VideoItemWrapper localVideoItemWrapper = (VideoItemWrapper)fragment.adapter.getItems().get(pos);
	  VideoItem album = localVideoItemWrapper.videoItem;

    if (fragment.editMode){
        fragment.adapter.toggleSelection(pos);
        return;
    }

    // run activity
    if (album != null) {
        
        // detect yingyin site
        if (album.listId != null && album.listId.startsWith("browser_yingyin_")) {
            try {
                Intent intent = new Intent(fragment.videoActivity, BrowserSpecActivity.class);
                intent.putExtra("BrowSpecRefer", album.current.refer);
                intent.putExtra("BrowSpecName", album.listName);
                String cur = "";
                try {
                   cur = album.current.episode;
                   // parseInt only validates the episode: a numeric string such as "12" is passed
                   // on, while a non-number or null becomes an empty index.
                   Integer.parseInt(cur);
                } catch (NumberFormatException e) {
                   cur = "";
                } 
                intent.putExtra("StartFromCollect", true);
                intent.putExtra("BrowSpecIndex", cur);

                fragment.startActivity(intent);
                return;
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        
      // launch by category
      switch(album.getCategory())
      {  
    	case 0: {
    		// type 6 opens as type 1
    		int type = album.category;
    		if (album.category == 6) {
    			type = 1;
    		}
    		fragment.videoActivity.openVideoDetail(album.listId, type);
    		break;
    	}
    	case 1:
    	case 2:
    	case 5:
    		// These categories resume playback from the saved play data in current.
    		PlayerLauncher.launch(fragment.activity2, album, album.current);
    		break;
    		
    	case 3: {
    		Intent intent = new Intent(fragment.videoActivity, BrowserSpecActivity.class);
	        // Unlike the yingyin path, this uses the item's own refer rather than the one in its
	        // play data; the episode index is validated the same way.
	        intent.putExtra("BrowSpecRefer", album.refer);
	        intent.putExtra("BrowSpecName", album.listName);
	        String cur = "";
	        try {
	           cur = album.current.episode;
	           Integer.parseInt(cur);
	        } catch (NumberFormatException e) {
	           cur = "";
	        } 
	        intent.putExtra("StartFromCollect", true);
	        intent.putExtra("BrowSpecIndex", cur);
	        
	        fragment.startActivity(intent);
    		break;
    	}
    	default:
    		break;
      }
    }
  }
  
}
