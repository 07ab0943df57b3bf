/*
 * Declares typed handles for the views of the activity_home layout, plus static entry points that
 * either inflate that layout or attach to a view tree already inflated from it. Every path ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_home, and the result is cast to
 * this type. The overloads without a component argument substitute DataBindingUtil's default
 * component.
 */
package com.lorvivia.hundredSeconds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lorvivia.hundredSeconds.R;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFragments;

  @NonNull
  public final Guideline guidelineActionBar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Receives the four child views already located by the concrete subclass; the fields are final
   * and never reassigned, so a binding stays tied to one inflated tree.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragments, Guideline guidelineActionBar, FragmentContainerView navHostFragment,
      ProgressBar pbProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragments = flFragments;
    this.guidelineActionBar = guidelineActionBar;
    this.navHostFragment = navHostFragment;
    this.pbProgress = pbProgress;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_home rather than inflating a new one.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
