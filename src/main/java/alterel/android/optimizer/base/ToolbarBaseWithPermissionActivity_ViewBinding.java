/*
 * Binds and clears the toolbar and app bar fields of a ToolbarBaseWithPermissionActivity, in the
 * same way as the plain toolbar binding. The one-argument constructor uses the window's decor view
 * as the root. Both lookups are optional, so a layout without the view leaves the field null.
 */
package alterel.android.optimizer.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBaseWithPermissionActivity_ViewBinding
    extends ImplusBaseActivity_ViewBinding
{

  private ToolbarBaseWithPermissionActivity target;

  @UiThread
  public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target, View source)
  {
    super(target, source);
    this.target = target;
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  /**
   * Throws on a second call, because the first one sets target to null before clearing the fields.
   */
  @Override
  public void unbind()
  {
    ToolbarBaseWithPermissionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.toolbar = null;
    target.appBarLayout = null;
    super.unbind();
  }

}
