/*
 * Casts the LoadingView's animation background to AnimationDrawable, saves it on the view and
 * starts it, just as LoadingViewStartRunnable does.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.baidu.video.ui.widget.LoadingView;

/**
 * 开始加载动画执行项
 */
public final class LoadingViewStartTask implements Runnable {
    final LoadingView view;

    public LoadingViewStartTask(LoadingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        LoadingView.setAnimationDrawable(view, (AnimationDrawable) LoadingView.getAnimationView(view).getBackground());
        LoadingView.getAnimationDrawable(view).start();
    }
}
