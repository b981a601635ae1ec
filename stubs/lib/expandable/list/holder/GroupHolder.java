// Replacement for the group view holder of thoughtbot expandable-recycler-view (served only as the
// support-library 1.0), as this app's quick-clean list calls it; driven by
// lib.expandable.list.ExpandableListAdapter.
package lib.expandable.list.holder;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The header row of a group. A click on the row expands or collapses the group; a click on the
 * select-all box ticks or clears all the group's children.
 */
public abstract class GroupHolder extends RecyclerView.ViewHolder {

    public GroupHolder(View itemView) {
        super(itemView);
    }

    /** Called after the group's children were shown. */
    public void onExpand() {
    }

    /** Called after the group's children were hidden. */
    public void onCollapse() {
    }

    /** The box that ticks or clears every child of the group; null if the row has none. */
    public abstract CheckBox getSelectAllBox();
}
