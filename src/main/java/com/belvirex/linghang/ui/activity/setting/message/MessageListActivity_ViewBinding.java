/*
 * Connects MessageListActivity to its layout for ButterKnife. The constructor looks up each
 * required view by id in the source view, stores it in the activity's bound fields, and attaches
 * debouncing click listeners that call onCalendarClick and ReturnBack. unbind reverses this by
 * clearing the fields and the listeners, and a second call throws IllegalStateException.
 */
package com.belvirex.linghang.ui.activity.setting.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MessageListActivity target;

  /**
   * Kept so unbind can remove the calendar icon's click listener.
   */
  private View view2131296675;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131296890;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Without a view argument, this binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mMsgRecycleView = Utils.findRequiredViewAsType(source, R.id.lv_camera_message_listview, "field 'mMsgRecycleView'", RecyclerView.class);
    target.tvShowMessageDate = Utils.findRequiredViewAsType(source, R.id.tv_show_message_date, "field 'tvShowMessageDate'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_message_list_calendar, "method 'onCalendarClick'");
    view2131296675 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_back, "method 'ReturnBack'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ReturnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mMsgRecycleView = null;
    target.tvShowMessageDate = null;
    target.mSmartRefreshLayout = null;

    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
