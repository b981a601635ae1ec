/*
 * Connects ApkFilesFragment to its layout. It finds the recycler view and wires the install and
 * delete buttons to the fragment's methods, and it keeps the two buttons so that unbind can detach
 * their listeners. After unbind the fragment's recyclerView is null, and a second unbind throws.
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

public class ApkFilesFragment_ViewBinding implements Unbinder {

  private ApkFilesFragment target;

  private View installButton;

  private View deleteButton;

  @UiThread
  public ApkFilesFragment_ViewBinding(ApkFilesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_install, "method 'install'");
    installButton = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so one burst of taps runs install once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.install();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'delete'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkFilesFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.recyclerView = null;

      // Clearing the listeners stops the buttons from calling back into the fragment after unbind.
      installButton.setOnClickListener(null);
      installButton = null;
      deleteButton.setOnClickListener(null);
      deleteButton = null;
    }
  }
}
