/*
 * Maps layout ids and binding-resource ids to data-binding classes for this module, but registers
 * no layouts of its own, so every lookup here ends in a null binding or a zero id. The framework
 * consults the mappers returned by collectDependencies, so any real bindings come from the base
 * adapters mapper. Only BR id 0 has a name.
 */
package com.elneren.xiaoheihe;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Has no entries, so get returns 0 for any layoutId and the tag checks below never run; both
   * getDataBinder overloads return null.
   */
  private static final SparseIntArray emptyIntArray = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return IdToStringLookup.names.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (emptyIntArray.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
          return null;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below, so a null or empty array yields null instead of an
    // exception.
    if (views == null || views.length == 0) {
      return null;
    }
    if (emptyIntArray.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
          return null;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String key) {
    // Both a null key and an unknown key give 0, and since ids is empty every key is unknown.
    Integer localId = key == null ? null : StringToIdLookup.ids.get(key);
    return localId == null ? 0 : localId;
  }

  private static class StringToIdLookup {
    final static HashMap<String, Integer> ids = new HashMap(0);
  }

  private static class IdToStringLookup {
    final static SparseArray<String> names = new SparseArray(1);
    static {
      // Id 0 maps to "_all"; convertBrIdToString returns null for any other id.
      names.put(0, "_all");
    }
  }
}
