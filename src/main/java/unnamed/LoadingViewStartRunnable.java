/*
 * Takes the background of a LoadingView's animation view as an AnimationDrawable, stores it on the
 * LoadingView and starts it; a background of any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.baidu.video.ui.widget.LoadingView;

/**
 * 加载动画开始执行
 */
public final class LoadingViewStartRunnable implements Runnable {

    final LoadingView view;

    public LoadingViewStartRunnable(LoadingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        LoadingView.setAnimationDrawable(view, (AnimationDrawable) LoadingView.getAnimationView(view).getBackground());
        LoadingView.getAnimationDrawable(view).start();
    }
}
