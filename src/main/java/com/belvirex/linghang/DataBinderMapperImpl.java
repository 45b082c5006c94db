/*
 * Maps this module's four data-binding layouts to their binding classes. A layout resource id goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 4. The root view's tag must then
 * match the expected string before a binding is built. getLayoutId does the reverse lookup from
 * tag to resource id, and convertBrIdToString names BR ids. collectDependencies adds the mappers
 * of two other modules so their layouts resolve too.
 */
package com.belvirex.linghang;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belvirex.linghang.databinding.ChangeWebLivePwdBindingImpl;
import com.belvirex.linghang.databinding.NextStepBindingImpl;
import com.belvirex.linghang.databinding.TitleIncludeNewBindingImpl;
import com.belvirex.linghang.databinding.WebGuarderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCHANGEWEBLIVEPWD = 1;

  private static final int LAYOUT_FRAGMENTNEXTSTEP = 2;

  private static final int LAYOUT_FRAGMENTWEBGUARD = 3;

  private static final int LAYOUT_TITLEINCLUDENEW = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_weblive_pwd, LAYOUT_FRAGMENTCHANGEWEBLIVEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_next_step, LAYOUT_FRAGMENTNEXTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_guard, LAYOUT_FRAGMENTWEBGUARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_include_new, LAYOUT_TITLEINCLUDENEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, which is why the codes start at 1. A layout
    // from another module yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag is treated as an error rather than as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCHANGEWEBLIVEPWD: {
          if ("layout/fragment_change_weblive_pwd_0".equals(tag)) {
            return new ChangeWebLivePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_weblive_pwd is invalid. Received: " + tag);
        }
        // Example: R.layout.fragment_next_step maps to 2, and only the tag
        // layout/fragment_next_step_0 builds NextStepBindingImpl. Any other tag throws.
        case  LAYOUT_FRAGMENTNEXTSTEP: {
          if ("layout/fragment_next_step_0".equals(tag)) {
            return new NextStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_next_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBGUARD: {
          if ("layout/fragment_web_guard_0".equals(tag)) {
            return new WebGuarderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_guard is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEINCLUDENEW: {
          if ("layout/title_include_new_0".equals(tag)) {
            return new TitleIncludeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_include_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant builds no binding for any layout here. It returns null for empty
    // input and unknown layouts, and for known layouts after checking the first view's tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Returns the resource id for a tag such as layout/title_include_new_0, or 0 when the tag is
    // null or is not one of the four.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for ids 0 to 2, matching BR, and null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the data binding base adapters and of the com.belvirex.basic module, so
    // that layouts defined there resolve through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belvirex.basic.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its map is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "toolBar");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id map for getLayoutId. Its keys are the same tags that
   * getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_change_weblive_pwd_0", R.layout.fragment_change_weblive_pwd);
      sKeys.put("layout/fragment_next_step_0", R.layout.fragment_next_step);
      sKeys.put("layout/fragment_web_guard_0", R.layout.fragment_web_guard);
      sKeys.put("layout/title_include_new_0", R.layout.title_include_new);
    }
  }
}
