/*
 * Caches one ranking row's views so they are looked up once per inflated row; the adapter fills
 * each field after inflating and reads them back from the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class RankingViewHolder {
	
	final RankingListAdapter adapter;
	
	RankingViewHolder(RankingListAdapter adapter) {
		this.adapter = adapter;
	}
	
    ImageView poster; // 影片海报
    ImageView yingyinImage; // yingyin图标
    TextView rankView; // 排名
    TextView titleView; // 影片名称
    TextView typeView;  // 影片类型，仅在“全部”时显示
    TextView actorView; // 演员、主持人或类型
    TextView ratingView; // 评分或更新信息

}
