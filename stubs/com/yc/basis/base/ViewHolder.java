// Stand-in for the com.yc.basis library (not served by any registry): a list row's views.
package com.yc.basis.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
