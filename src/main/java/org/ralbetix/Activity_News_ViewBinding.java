/*
 * Wires Activity_News.recyclerView to the news_Recycler view of the activity's window or of a
 * given root, and clears it again on unbind.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Activity_News_ViewBinding implements Unbinder {
  private Activity_News target;

  @UiThread
  public Activity_News_ViewBinding(Activity_News target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_News_ViewBinding(Activity_News target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a RecyclerView, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_Recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_News target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
