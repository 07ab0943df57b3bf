/*
 * Declares the binding for list_item_example: two AutoSizeTextView handles plus two bindable
 * variables, an ExampleModel and the adapter's OnClickListener. The abstract setters leave storing
 * a value and scheduling the rebind to a concrete subclass, while the getters here only read the
 * protected fields, so they return null until a setter has run. The static inflate and bind
 * methods resolve R.layout.list_item_example through the data binding library and return the
 * result cast to this type.
 */
package com.lorvivia.hundredSeconds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvivia.hundredSeconds.R;
import com.lorvivia.hundredSeconds.data.api.models.ExampleModel;
import com.lorvivia.hundredSeconds.ui.adapters.ExampleModelsAdapter;
import com.lorvivia.hundredSeconds.ui.composites.AutoSizeTextView;

public abstract class ListItemExampleBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeTextView tvAvailability;

  @NonNull
  public final AutoSizeTextView tvTitle;

  @Bindable
  protected ExampleModel mExampleModel;

  /**
   * Held alongside the model; as with it, only the subclass setters write this field.
   */
  @Bindable
  protected ExampleModelsAdapter.OnClickListener mOnClickListener;

  protected ListItemExampleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoSizeTextView tvAvailability, AutoSizeTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAvailability = tvAvailability;
    this.tvTitle = tvTitle;
  }

  public abstract void setExampleModel(@Nullable ExampleModel exampleModel);

  @Nullable
  public ExampleModel getExampleModel() {
    return mExampleModel;
  }

  public abstract void setOnClickListener(@Nullable ExampleModelsAdapter.OnClickListener onClickListener);

  @Nullable
  public ExampleModelsAdapter.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent
   * without adding it; true adds it at once.
   */
  @NonNull
  public static ListItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListItemExampleBinding>inflateInternal(inflater, R.layout.list_item_example, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemExampleBinding>inflateInternal(inflater, R.layout.list_item_example, null, false, component);
  }

  /**
   * Reuses a row view already inflated from list_item_example.
   */
  @NonNull
  public static ListItemExampleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemExampleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemExampleBinding)bind(component, view, R.layout.list_item_example);
  }
}
