// Replacement for the adapter base of thoughtbot expandable-recycler-view and its checkable variant
// (served only as the support-library 1.0, or not at all), kept to what the quick-clean holders
// need: groups that expand and collapse, a select-all box per group, child rows whose click toggles
// their check.
package lib.expandable.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import lib.expandable.checkable.holder.CheckableChildHolder;
import lib.expandable.list.holder.ChildHolder;
import lib.expandable.list.holder.GroupHolder;

/**
 * Shows each group as a header row followed, while it is expanded, by its children. The groups
 * list is read live: a subclass may add groups to it and then notify. Child check states live in
 * the items; subclasses read and write them through isChildChecked / setChildChecked.
 */
public abstract class ExpandableListAdapter<G extends ExpandableGroup>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View type of group rows; child view types must differ from it. */
    public static final int GROUP_VIEW_TYPE = Integer.MAX_VALUE;

    protected final List<G> groups;
    private final Set<G> expanded = Collections.newSetFromMap(new IdentityHashMap<>());
    private RecyclerView recyclerView;

    protected ExpandableListAdapter(List<G> groups) {
        this.groups = groups;
    }

    public List<G> getGroups() {
        return groups;
    }

    protected abstract GroupHolder onCreateGroupViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GroupHolder holder, G group);

    /** View type of a child row (any value but GROUP_VIEW_TYPE); 0 unless overridden. */
    protected int getChildViewType(G group, int childIndex) {
        return 0;
    }

    protected abstract ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindChildViewHolder(ChildHolder holder, G group, int childIndex);

    protected abstract boolean isChildChecked(G group, int childIndex);

    protected abstract void setChildChecked(G group, int childIndex, boolean checked);

    public boolean isGroupExpanded(int groupIndex) {
        return expanded.contains(groups.get(groupIndex));
    }

    public void expandGroup(int groupIndex) {
        G group = groups.get(groupIndex);
        if (expanded.add(group)) {
            int groupPosition = flatPosition(groupIndex);
            notifyItemRangeInserted(groupPosition + 1, group.getItemCount());
            GroupHolder holder = visibleGroupHolder(groupPosition);
            if (holder != null) {
                holder.onExpand();
            }
        }
    }

    public void collapseGroup(int groupIndex) {
        G group = groups.get(groupIndex);
        if (expanded.remove(group)) {
            int groupPosition = flatPosition(groupIndex);
            notifyItemRangeRemoved(groupPosition + 1, group.getItemCount());
            GroupHolder holder = visibleGroupHolder(groupPosition);
            if (holder != null) {
                holder.onCollapse();
            }
        }
    }

    public void toggleGroup(int groupIndex) {
        if (isGroupExpanded(groupIndex)) {
            collapseGroup(groupIndex);
        } else {
            expandGroup(groupIndex);
        }
    }

    /** Ticks or clears every child of the group and redraws the group's rows. */
    public void setGroupChecked(int groupIndex, boolean checked) {
        G group = groups.get(groupIndex);
        for (int i = 0; i < group.getItemCount(); i++) {
            setChildChecked(group, i, checked);
        }
        notifyItemRangeChanged(flatPosition(groupIndex), isGroupExpanded(groupIndex) ? 1 + group.getItemCount() : 1);
    }

    private GroupHolder visibleGroupHolder(int position) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof GroupHolder ? (GroupHolder) holder : null;
    }

    /** Adapter position of a group's header row. */
    protected int flatPosition(int groupIndex) {
        int position = 0;
        for (int g = 0; g < groupIndex; g++) {
            position += 1 + (isGroupExpanded(g) ? groups.get(g).getItemCount() : 0);
        }
        return position;
    }

    /** {group index, child index} of an adapter position; the child index is -1 for a header. */
    protected int[] locate(int position) {
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = isGroupExpanded(g) ? groups.get(g).getItemCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        return flatPosition(groups.size());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? GROUP_VIEW_TYPE : getChildViewType(groups.get(at[0]), at[1]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            GroupHolder holder = onCreateGroupViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    toggleGroup(locate(holder.getAdapterPosition())[0]);
                }
            });
            CheckBox box = holder.getSelectAllBox();
            if (box != null) {
                box.setOnClickListener(v -> {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        setGroupChecked(locate(holder.getAdapterPosition())[0], box.isChecked());
                    }
                });
            }
            return holder;
        }
        ChildHolder holder = onCreateChildViewHolder(parent, viewType);
        if (holder instanceof CheckableChildHolder) {
            Checkable checkable = ((CheckableChildHolder) holder).getCheckable();
            holder.itemView.setOnClickListener(v -> {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                checkable.toggle();
                int[] at = locate(holder.getAdapterPosition());
                setChildChecked(groups.get(at[0]), at[1], checkable.isChecked());
                // The group's select-all box follows its children.
                notifyItemChanged(flatPosition(at[0]));
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        G group = groups.get(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((ChildHolder) holder, group, at[1]);
            return;
        }
        GroupHolder groupHolder = (GroupHolder) holder;
        onBindGroupViewHolder(groupHolder, group);
        CheckBox box = groupHolder.getSelectAllBox();
        if (box != null) {
            boolean all = group.getItemCount() > 0;
            for (int i = 0; i < group.getItemCount() && all; i++) {
                all = isChildChecked(group, i);
            }
            box.setChecked(all);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }
}
