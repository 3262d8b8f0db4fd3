/*
 * Sets and clears the four view fields of an Activity_newsView. The constructor looks each id up
 * under the source view and stores the result. unbind nulls those fields and forgets the target.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Activity_newsView_ViewBinding implements Unbinder {
  private Activity_newsView target;

  @UiThread
  public Activity_newsView_ViewBinding(Activity_newsView target) {
    // An activity's decor view is the root of its whole content, so every id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_newsView_ViewBinding(Activity_newsView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // shows up at bind time.
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.headerImage, "field 'headerImage'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_newsView target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImage = null;
    target.textView = null;
    target.titleView = null;
    target.progressBar = null;
  }
}
