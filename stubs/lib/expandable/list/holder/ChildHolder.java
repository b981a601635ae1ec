// Replacement for the child view holder of thoughtbot expandable-recycler-view (served only as the
// support-library 1.0), as this app's quick-clean list calls it; driven by
// lib.expandable.list.ExpandableListAdapter.
package lib.expandable.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A child row of a group; usable as is for a row that only shows its item. */
public class ChildHolder extends RecyclerView.ViewHolder {

    public ChildHolder(View itemView) {
        super(itemView);
    }
}
