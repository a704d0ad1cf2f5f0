/*
 * Callback receiving the position of a clicked list item.
 */
package cn.talsatec.ai.common;

public interface OnListItemClickListener {
    void onItemClick(int position);
}
