/*
 * Butter Knife view binding for PayUserKnowActivity: the constructors look up its four annotated
 * views by resource id and assign them to the activity's fields, and unbind clears those fields.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class PayUserKnowActivity_ViewBinding implements Unbinder {
  private PayUserKnowActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the activity's whole layout.
   */
  @UiThread
  public PayUserKnowActivity_ViewBinding(PayUserKnowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayUserKnowActivity_ViewBinding(PayUserKnowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type, and the field name string appears in that error.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.user_know_linear, "field 'linearLayout'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.user_know_toolbar, "field 'titleBar'", MyToolBar.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.user_know_confirm = Utils.findRequiredViewAsType(source, R.id.user_know_confirm, "field 'user_know_confirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayUserKnowActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.titleBar = null;
    target.btn_next = null;
    target.user_know_confirm = null;
  }
}
