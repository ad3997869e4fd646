/*
 * Caches findViewById results per root view in a SparseArray kept in the root's tag, so repeated
 * lookups of the same id skip the tree search.
 */
package com.sellavan.stock.util2;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

    /**
     * 查找子 View，并把查找结果缓存在 root 的 tag 中（root 的 tag 已被他用时不缓存）
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View root, int id) {
        Object tag = root.getTag();
        SparseArray<View> views;
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<>();
            if (tag == null) {
                root.setTag(views);
            }
        }
        View child = views.get(id);
        // A null result is stored but still reads as a miss, so an id that is not found is
        // searched again on each call. Views that were found stay cached even if they are later
        // removed from the tree.
        if (child == null) {
            child = root.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
