/*
 * Fills WebActivity's toolbar, web view and immersive layout fields from a root view.
 * findRequiredViewAsType fails at once when an id is missing or has another type. unbind() nulls
 * the fields once and throws if it is called again.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Butter Knife binding for WebActivity's three view fields.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The activity-only form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_web_topbar, "field 'mtbTopbar'", MyToolBar.class);
    target.wvShow = Utils.findRequiredViewAsType(source, R.id.wv_web_show, "field 'wvShow'", WebView.class);
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_web_immersive, "field 'llaytImmersive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // The guard makes a second unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call trips the guard.
    this.target = null;

    target.mtbTopbar = null;
    target.wvShow = null;
    target.llaytImmersive = null;
  }
}
