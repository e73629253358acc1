/*
 * Routes data binding requests for this module's one bound layout, fragment_thermal_stream, to the
 * binding class that matches the view's tag, and lists the mappers of other modules to consult. A
 * layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local constant, and the
 * root's tag then picks the landscape or default implementation. getLayoutId runs the reverse path
 * from tag to layout id, and property ids become names through a table that mirrors BR.
 */
package de.midavia.beretta.ui_thermal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.midavia.beretta.ui_thermal.databinding.FragmentThermalStreamBindingImpl;
import de.midavia.beretta.ui_thermal.databinding.FragmentThermalStreamBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTTHERMALSTREAM = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.midavia.beretta.ui_thermal.R.layout.fragment_thermal_stream, LAYOUT_FRAGMENTTHERMALSTREAM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so any layout outside this module gives 0
    // and falls through to null, leaving it to other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTTHERMALSTREAM: {
          // The tag records which resource variant was inflated, so a landscape inflation gets the
          // land implementation and a default one the plain implementation.
          if ("layout-land/fragment_thermal_stream_0".equals(tag)) {
            return new FragmentThermalStreamBindingLandImpl(component, view);
          }
          if ("layout/fragment_thermal_stream_0".equals(tag)) {
            return new FragmentThermalStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_thermal_stream is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root form has no case for any layout here; even for a known layout only the first
    // view's tag is checked before null is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both tag variants map to the same layout id, so the result does not tell orientation;
    // getDataBinder decides that from the tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midavia.forms.DataBinderMapperImpl());
    result.add(new de.midavia.beretta.components.DataBinderMapperImpl());
    result.add(new de.midavia.beretta.device_manager.DataBinderMapperImpl());
    result.add(new de.midavia.beretta.shared.DataBinderMapperImpl());
    result.add(new de.midavia.beretta.ui_media.DataBinderMapperImpl());
    result.add(new de.midavia.beretta.ui_thermal_scope_zeroing.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: by Java class initialisation rules its table is built only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout-land/fragment_thermal_stream_0", de.midavia.beretta.ui_thermal.R.layout.fragment_thermal_stream);
      sKeys.put("layout/fragment_thermal_stream_0", de.midavia.beretta.ui_thermal.R.layout.fragment_thermal_stream);
    }
  }
}
