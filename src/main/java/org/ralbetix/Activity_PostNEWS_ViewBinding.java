/*
 * Wires eight Activity_PostNEWS fields to views of its window or of a given root: seven EditTexts
 * and the post Button. unbind clears the same fields and may be called only once, since target is
 * nulled and a repeat call throws IllegalStateException.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Activity_PostNEWS_ViewBinding implements Unbinder {
  private Activity_PostNEWS target;

  @UiThread
  public Activity_PostNEWS_ViewBinding(Activity_PostNEWS target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_PostNEWS_ViewBinding(Activity_PostNEWS target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from source or the view has another type, so the
    // layout must contain all eight views.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.msg1, "field 'line1'", EditText.class);
    // The title field maps to the messengerTextView ID, not to an ID named after the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.messengerTextView, "field 'title'", EditText.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.msg2, "field 'line2'", EditText.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.msg3, "field 'line3'", EditText.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.msg4, "field 'line4'", EditText.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.msg5, "field 'line5'", EditText.class);
    target.post = Utils.findRequiredViewAsType(source, R.id.button_read, "field 'post'", Button.class);
    target.imageurl = Utils.findRequiredViewAsType(source, R.id.imageurl, "field 'imageurl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_PostNEWS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.title = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.post = null;
    target.imageurl = null;
  }
}
