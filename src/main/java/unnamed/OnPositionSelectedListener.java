package unnamed;

/**
 * 位置选择监听
 */
public interface OnPositionSelectedListener {
    /**
     * 有位置被选择的回调
     * @param position 选择的位置
     */
    public abstract void onPositionSelected(int position);
}
