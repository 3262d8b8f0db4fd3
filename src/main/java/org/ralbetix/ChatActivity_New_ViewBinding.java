/*
 * Fills the nine view fields of a ChatActivity_New from its layout and empties them again on
 * unbind. The one-argument constructor uses the activity's decor view as the search root. The
 * two-argument one does the lookups and keeps the target, so unbind can clear it exactly once.
 */
package org.ralbetix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatActivity_New_ViewBinding implements Unbinder {
  private ChatActivity_New target;

  @UiThread
  public ChatActivity_New_ViewBinding(ChatActivity_New target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_New_ViewBinding(ChatActivity_New target, View source) {
    this.target = target;

    // Field names and view ids differ here: chat_image comes from chat_imageView and online_indi
    // from online_indicator, and sendButton is an ImageView. A rename must change both the layout
    // and these lines.
    target.chat_image = Utils.findRequiredViewAsType(source, R.id.chat_imageView, "field 'chat_image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", TextView.class);
    target.online_indi = Utils.findRequiredViewAsType(source, R.id.online_indicator, "field 'online_indi'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.typing_layout = Utils.findRequiredViewAsType(source, R.id.typing_layout, "field 'typing_layout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_edit_text, "field 'inputEditText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity_New target = this.target;
    // The target is read and nulled before the fields are cleared, so a second call throws instead
    // of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_image = null;
    target.name = null;
    target.activity = null;
    target.online_indi = null;
    target.recyclerView = null;
    target.typing_layout = null;
    target.progressBar = null;
    target.inputEditText = null;
    target.sendButton = null;
  }
}
