package unnamed;

/**
 * 偏移量变化监听器
 */
public interface OffsetListener {

    /**
     * 偏移量变化时回调
     *
     * @param offset 当前偏移量
     */
    void onOffsetChanged(int offset);
}
