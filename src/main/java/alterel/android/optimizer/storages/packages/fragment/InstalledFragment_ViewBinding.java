/*
 * Binds InstalledFragment's recycler view and routes the uninstall button to its uninstall method;
 * the header views are not bound here because the fragment creates them itself. unbind nulls the
 * recycler view and detaches the button's listener, and calling it twice throws.
 */
package alterel.android.optimizer.storages.packages.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

public class InstalledFragment_ViewBinding implements Unbinder {

  private InstalledFragment target;

  private View uninstallButton;

  @UiThread
  public InstalledFragment_ViewBinding(InstalledFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_uninstall, "method 'uninstall'");
    uninstallButton = view;
    // A tap that comes before the previous one has been handled is ignored, so a quick double tap
    // starts one uninstall pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uninstall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.recyclerView = null;

      // The retained button is detached here, so it cannot call into the fragment after unbind.
      uninstallButton.setOnClickListener(null);
      uninstallButton = null;
    }
  }
}
