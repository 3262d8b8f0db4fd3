/*
 * Binds and releases the list view of Customer_Care_Activity, which FeedsActivity uses as a tab
 * fragment.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Customer_Care_Activity_ViewBinding implements Unbinder {
  private Customer_Care_Activity target;

  /**
   * Only the root-view form exists, since the caller hands in the inflated fragment view rather
   * than a window.
   */
  @UiThread
  public Customer_Care_Activity_ViewBinding(Customer_Care_Activity target, View source) {
    this.target = target;

    // The view id is messageRecyclerView while the field is recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.messageRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Customer_Care_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
