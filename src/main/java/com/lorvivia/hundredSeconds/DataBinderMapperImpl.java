/*
 * Picks the generated binding class for an inflated layout, and maps a layout tag back to its
 * layout id; the androidx DataBinderMapperImpl registers one instance with addMapper.
 * getDataBinder builds a binding only when the layout id and the root's tag name the same layout.
 * getLayoutId does the reverse lookup over the same four tags. Where nothing matches, the lookups
 * answer null or 0.
 */
package com.lorvivia.hundredSeconds;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvivia.hundredSeconds.databinding.ActivityHomeBindingImpl;
import com.lorvivia.hundredSeconds.databinding.ActivitySplashBindingImpl;
import com.lorvivia.hundredSeconds.databinding.FragmentHomeBindingImpl;
import com.lorvivia.hundredSeconds.databinding.ListItemExampleBindingImpl;

/**
 * Maps this app's layouts to their bindings, as the data-binding compiler would generate it. Each
 * layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each layout's root carries its tag; if the id and the tag disagree, the result is null
    // rather than a view bound to the wrong class.
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_home && "layout/activity_home_0".equals(tag)) {
      return new ActivityHomeBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) {
      return new ActivitySplashBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_home && "layout/fragment_home_0".equals(tag)) {
      return new FragmentHomeBindingImpl(component, view);
    }
    if (layoutId == R.layout.list_item_example && "layout/list_item_example_0".equals(tag)) {
      return new ListItemExampleBindingImpl(component, view);
    }
    return null;
  }

  /**
   * No layout here binds several root views, so every call answers null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException, so null is mapped to a value no case
    // matches and falls through to 0.
    switch (tag == null ? "" : tag) {
      case "layout/activity_home_0": return R.layout.activity_home;
      case "layout/activity_splash_0": return R.layout.activity_splash;
      case "layout/fragment_home_0": return R.layout.fragment_home;
      case "layout/list_item_example_0": return R.layout.list_item_example;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
