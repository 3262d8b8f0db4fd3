/*
 * Binds the news_Recycler list of MainNews_Fragment to its recyclerView field and clears it on
 * unbind.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainNews_Fragment_ViewBinding implements Unbinder {
  private MainNews_Fragment target;

  /**
   * The caller passes the root view to search, since a fragment has no window of its own.
   */
  @UiThread
  public MainNews_Fragment_ViewBinding(MainNews_Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_Recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNews_Fragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
