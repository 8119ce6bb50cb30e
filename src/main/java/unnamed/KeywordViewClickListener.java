/*
 * Forwards the keyword bound to a tapped view to its KeywordsFlow's keyword click listener. The
 * listener is looked up on each click, so a later change takes effect, and without a listener the
 * tap is ignored.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.KeywordsFlow;

/**
 * 关键字点击事件
 */
public final class KeywordViewClickListener implements View.OnClickListener {

    final KeywordsFlow flow;
    final String keyword;

    public KeywordViewClickListener(KeywordsFlow flow, String keyword) {
        this.flow = flow;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View paramView) {
        if (KeywordsFlow.getKeywordClickListener(flow) != null) {
            KeywordsFlow.getKeywordClickListener(flow).onKeywordClick(keyword);
        }
    }
}
