/*
 * Callback contract that receives a new width and height, and a selected offset index.
 */
package unnamed;

public interface SizeListener
{
    void onSizeChanged(int w, int h);

    void onIndexSelected(int offsetIndex);
}
