package unnamed;

/**
 * 点击关键字事件
 */
public interface OnKeywordClickListener {
    /**
     * 关键字被点击
     *
     * @param keyword 关键字
     */
    public abstract void onKeywordClick(String keyword);
}
