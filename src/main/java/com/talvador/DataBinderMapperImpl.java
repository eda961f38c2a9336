/*
 * Data binding mapper for the call-screen layouts. It turns a layout resource id plus an inflated
 * root view into the generated binding for that layout, and it turns a layout tag back into its
 * resource id. getDataBinder first maps the resource id to a local index through layoutIds. It
 * then requires the root view's tag to be the expected layout tag before constructing the binding.
 */
package com.talvador;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callscreen.ResourceIds;

import databinding.ActivityAfterCallBinding;

import bindings.CallItemKeypadBinding;
import bindings.ItemCallEndBinding;
import bindings.ItemCallNativeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to this module's binding indexes (1..4).
  private static final SparseIntArray layoutIds;
  static {
    layoutIds = new SparseIntArray(4);
    layoutIds.put(ResourceIds.activity_after_call, 1);
    layoutIds.put(ResourceIds.call_item_keypad, 2);
    layoutIds.put(ResourceIds.item_call_end, 3);
    layoutIds.put(ResourceIds.item_call_native, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,final int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An id missing from the map gives 0 and falls through to null, which leaves it to other
    // mappers. A mapped layout whose root has no tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only its own tag string, so a root tagged for another layout gets an
          // IllegalArgumentException naming the tag received instead of a wrong binding.
          if ("layout/activity_after_call_0".equals(tag)) {
            return new ActivityAfterCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_after_call is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/call_item_keypad_0".equals(tag)) {
            return new CallItemKeypadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for call_item_keypad is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_call_end_0".equals(tag)) {
            return new ItemCallEndBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call_end is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_call_native_0".equals(tag)) {
            return new ItemCallNativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call_native is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,final int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For multi-root inflation only the first view's tag is checked. No layout here is handled as
    // a view array, so null is returned after that check.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The switch below mirrors the one above: tag layout/item_call_end_0 maps back to
    // ResourceIds.item_call_end, and a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_after_call_0": return ResourceIds.activity_after_call;
      case "layout/call_item_keypad_0": return ResourceIds.call_item_keypad;
      case "layout/item_call_end_0": return ResourceIds.item_call_end;
      case "layout/item_call_native_0": return ResourceIds.item_call_native;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
