/*
 * Connects BigFilesDetailActivity to its layout: it finds the recycler and the delete button in
 * the source view, stores them in the activity's fields, and routes delete clicks to clickDelete
 * through a debouncing listener. unbind reverses all of this and may run only once.
 */
package alterel.android.optimizer.storages.big_files;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class BigFilesDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BigFilesDetailActivity target;

  private View deleteView;

  @UiThread
  public BigFilesDetailActivity_ViewBinding(BigFilesDetailActivity target) {
    // With no explicit root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFilesDetailActivity_ViewBinding(final BigFilesDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_big_files, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The delete button serves as both the textViewDelete field and the click target, so one
    // lookup feeds both.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'textViewDelete' and method 'clickDelete'");
    target.textViewDelete = Utils.castView(view, R.id.button_delete, "field 'textViewDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BigFilesDetailActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewDelete = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
