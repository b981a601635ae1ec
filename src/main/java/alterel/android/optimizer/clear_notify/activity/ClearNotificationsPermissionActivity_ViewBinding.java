/*
 * Connects ClearNotificationsPermissionActivity to its views. The constructor stores the animation
 * view and the enable layout in the activity's fields and sends clicks on the enable text to
 * clickEnable through a debouncing listener. unbind removes that listener, nulls the fields the
 * activity reads and throws if it is called a second time.
 */
package alterel.android.optimizer.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class ClearNotificationsPermissionActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ClearNotificationsPermissionActivity target;

  private View enableText;

  @UiThread
  public ClearNotificationsPermissionActivity_ViewBinding(
      ClearNotificationsPermissionActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearNotificationsPermissionActivity_ViewBinding(
      final ClearNotificationsPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the id is missing or the view has the wrong type.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewEnable = Utils.findRequiredView(source, R.id.layout_enable, "field 'viewEnable'");
    View view;
    view = Utils.findRequiredView(source, R.id.text_enable, "method 'clickEnable'");
    // Kept so unbind can remove the listener.
    enableText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEnable();
      }
    });
  }

  @Override
  public void unbind() {
    ClearNotificationsPermissionActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    // After this the activity's animation listener sees null and skips showing the layout.
    target.viewEnable = null;

    enableText.setOnClickListener(null);
    enableText = null;

    super.unbind();
  }
}
