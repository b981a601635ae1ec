/*
 * Fills the toolbar and app bar fields of a ToolbarBaseActivity from a view tree and clears them
 * again. The parent binding runs first. Each field is then looked up by id as optional, so a
 * layout without that view leaves the field null instead of failing.
 */
package alterel.android.optimizer.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBaseActivity_ViewBinding
    extends ImplusBaseActivity_ViewBinding
{

  private ToolbarBaseActivity target;

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target, View source)
  {
    super(target, source);
    this.target = target;
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  /**
   * A second call throws, since the first one sets target to null. Fields are cleared before the
   * parent's own unbinding.
   */
  @Override
  public void unbind()
  {
    ToolbarBaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.toolbar = null;
    target.appBarLayout = null;
    super.unbind();
  }

}
