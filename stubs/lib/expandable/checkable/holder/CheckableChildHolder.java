// Replacement for the checkable child view holder of thoughtbot expandable-check-recyclerview (not
// served by any registry), as this app's quick-clean list calls it; driven by
// lib.expandable.list.ExpandableListAdapter.
package lib.expandable.checkable.holder;

import android.view.View;
import android.widget.Checkable;

import lib.expandable.list.holder.ChildHolder;

/** A child row whose click toggles its Checkable; the adapter stores the new state in the item. */
public abstract class CheckableChildHolder extends ChildHolder {

    public CheckableChildHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
