/*
 * Binds the BoxedVertical with id bv_brightness_set into CloudLightBottomDialog's field and clears
 * it on unbind. There are no listeners and no one-argument constructor, so the caller must pass
 * the root view to search.
 */
package com.belvirex.linghang.ui.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.view.BoxedVertical;

public class CloudLightBottomDialog_ViewBinding implements Unbinder {
  private CloudLightBottomDialog target;

  @UiThread
  public CloudLightBottomDialog_ViewBinding(CloudLightBottomDialog target, View source) {
    this.target = target;

    target.bv_brightness_set = Utils.findRequiredViewAsType(source, R.id.bv_brightness_set, "field 'bv_brightness_set'", BoxedVertical.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudLightBottomDialog target = this.target;
    // Throws on a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bv_brightness_set = null;
  }
}
