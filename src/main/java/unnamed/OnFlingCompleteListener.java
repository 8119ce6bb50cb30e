package unnamed;

/**
 * 监听滑动完成事件
 */
public interface OnFlingCompleteListener {
    /**
     * 滑动完成
     */
    public abstract void onFlingComplete();
}
