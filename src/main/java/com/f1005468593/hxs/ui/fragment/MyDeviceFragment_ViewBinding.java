/*
 * Attaches MyDeviceFragment's toolbar, refresh layout, empty layout and recycler view fields by id
 * from a given view. findRequiredViewAsType throws if any of them is missing or has another type.
 * unbind() clears all four fields and the target once, and a second call throws
 * IllegalStateException. Only the (target, source) constructor exists, so binding needs the
 * fragment's inflated view rather than a window.
 */
package com.f1005468593.hxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

/**
 * Butter Knife binding for MyDeviceFragment's four view fields, looked up in the fragment's view.
 */
public class MyDeviceFragment_ViewBinding implements Unbinder {
  private MyDeviceFragment target;

  @UiThread
  public MyDeviceFragment_ViewBinding(MyDeviceFragment target, View source) {
    // The target is kept so unbind knows whose fields to clear. A null target afterwards marks the
    // binding as spent.
    this.target = target;

    target.deviceToolbar = Utils.findRequiredViewAsType(source, R.id.device_toolbar, "field 'deviceToolbar'", MyToolBar.class);
    target.deviceRefreshView = Utils.findRequiredViewAsType(source, R.id.device_refresh_view, "field 'deviceRefreshView'", PullToRefreshLayout.class);
    target.deviceEmptyLayout = Utils.findRequiredViewAsType(source, R.id.device_empty_layout, "field 'deviceEmptyLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the guard above.
    this.target = null;

    target.deviceToolbar = null;
    target.deviceRefreshView = null;
    target.deviceEmptyLayout = null;
    target.mRecyclerView = null;
  }
}
