/*
 * Binds the five views of the boost screen onto BoostActivity's fields and clears them again,
 * after the toolbar binding has done the same for the toolbar and app bar. Unlike the toolbar
 * fields, these lookups are required. A layout missing any of these ids fails at bind time instead
 * of leaving a null field.
 */
package alterel.android.optimizer.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class BoostActivity_ViewBinding
    extends ToolbarBaseActivity_ViewBinding
{

  private BoostActivity target;

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target, View source)
  {
    super(target, source);
    this.target = target;
    target.textViewMemoryUsage = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_memory_usage, "field 'textViewMemoryUsage'", TextView.class);
    target.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_memory_percent, "field 'textViewMemoryPercent'", TextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.textViewCleanCount = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_clean_count, "field 'textViewCleanCount'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_total_apps, "field 'textViewTotal'", TextView.class);
  }

  /**
   * Clears this class's fields first, then lets the toolbar binding clear its own. Calling it
   * twice throws because target is already null.
   */
  @Override
  public void unbind()
  {
    BoostActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.textViewMemoryUsage = null;
    target.textViewMemoryPercent = null;
    target.animationView = null;
    target.textViewCleanCount = null;
    target.textViewTotal = null;
    super.unbind();
  }

}
