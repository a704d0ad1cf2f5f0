// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no 2.x build is served by any registry): only
// the members this app uses.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks the
 * layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
