/*
 * ButterKnife binding for News_Fragment: the constructor assigns its two RecyclerView fields by id
 * and fails when a view is missing or has the wrong type, and unbind clears them again.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class News_Fragment_ViewBinding implements Unbinder {
    private News_Fragment target;

    @UiThread
    public News_Fragment_ViewBinding(News_Fragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_Recycler, "field 'recyclerView'", RecyclerView.class);
        target.stateNewsRecycler = Utils.findRequiredViewAsType(source, R.id.State_News_Recycler, "field 'stateNewsRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        News_Fragment target = this.target;
        // Unbinding is allowed once; the target is nulled before the fields, so a second call
        // throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.stateNewsRecycler = null;
    }
}
