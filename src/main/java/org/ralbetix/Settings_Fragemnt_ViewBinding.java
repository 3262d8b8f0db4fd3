/*
 * Attaches the mode Switch found in a view hierarchy to a Settings_Fragemnt's field and clears
 * that field on unbind. The binding holds its target only from construction until the first unbind
 * call.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Settings_Fragemnt_ViewBinding implements Unbinder {
  private Settings_Fragemnt target;

  @UiThread
  public Settings_Fragemnt_ViewBinding(Settings_Fragemnt target, View source) {
    this.target = target;

    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Settings_Fragemnt target = this.target;
    // The first unbind nulls target, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mode = null;
  }
}
