/*
 * Connects Fragment_Videos's two RecyclerView fields to views in a given root by id, and clears
 * them again on unbind. The constructor fails if either id is missing or has the wrong type.
 * unbind works once, because it nulls target, and a second call throws.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fragment_Videos_ViewBinding implements Unbinder {
  private Fragment_Videos target;

  @UiThread
  public Fragment_Videos_ViewBinding(Fragment_Videos target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the id is absent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_Recycler, "field 'recyclerView'", RecyclerView.class);
    target.stateNewsRecycler = Utils.findRequiredViewAsType(source, R.id.State_News_Recycler, "field 'stateNewsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Videos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.stateNewsRecycler = null;
  }
}
