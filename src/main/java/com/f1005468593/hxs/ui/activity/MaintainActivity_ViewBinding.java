/*
 * Binds the views of MaintainActivity into its fields by id and routes clicks on the commit view
 * to onViewClicked. unbind later clears every field and the click listener; a binding can be
 * unbound only once, since a second unbind throws.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

/**
 * Butter Knife binding for MaintainActivity: its view fields and the commit click.
 */
public class MaintainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MaintainActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View tvCommitView;

  @UiThread
  public MaintainActivity_ViewBinding(MaintainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainActivity_ViewBinding(final MaintainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_maintain_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_maintain_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_maintain_company, "field 'tvCompany'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_maintain_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_maintain_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_maintain_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_maintain_address, "field 'tvAddress'", TextView.class);
    // The commit view is found once and serves both the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.tv_maintain_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_maintain_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_maintain_device_name, "field 'tvDeviceName'", TextView.class);
    target.llaytDeviceContainer = Utils.findRequiredViewAsType(source, R.id.llayt_maintain_device_container, "field 'llaytDeviceContainer'", LinearLayout.class);
    target.elaytMainTainEmpty = Utils.findRequiredViewAsType(source, R.id.empty_maintain_empty, "field 'elaytMainTainEmpty'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    target.mtbToolbar = null;
    target.llaytImmersive = null;
    target.tvCompany = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.tvCommit = null;
    target.tvDeviceName = null;
    target.llaytDeviceContainer = null;
    target.elaytMainTainEmpty = null;

    // Removing the listener drops its reference to the target, which would otherwise outlive
    // unbind through the view.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
