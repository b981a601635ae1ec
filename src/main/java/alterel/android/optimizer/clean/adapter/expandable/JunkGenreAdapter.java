/*
 * The adapter shows one header per genre and one row per item, and the row's view type is the
 * item's own type. That type drives two switches, one that builds a holder and one that binds it,
 * and both must map each type to the same holder class or the cast in bind fails. The tick state
 * is read from and written to the item rather than the row, so it survives row recycling.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import alterel.android.optimizer.R;

import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkGenre;
import co.implus.implus_base.utils.junk.JunkItem;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.OtherJunk;
import co.implus.implus_base.utils.junk.Rule;

import java.util.List;

import lib.expandable.list.ExpandableListAdapter;
import lib.expandable.list.holder.ChildHolder;
import lib.expandable.list.holder.GroupHolder;

/**
 * The quick clean list: one header per junk genre, and a row per junk item of the kind its type
 * names (100 app cache, 200 rule, 300 logs, 400 empty folders). The ticks live in the items.
 */
public class JunkGenreAdapter extends ExpandableListAdapter<JunkGenre> {

    /**
     * The genre list goes to the base adapter, and addGenres later appends to the same list
     * through its groups field.
     */
    public JunkGenreAdapter(List<JunkGenre> genres) {
        super(genres);
    }

    /** Appends: the scan hands over one genre at a time and the clean button reads them all. */
    public void addGenres(List<JunkGenre> genres) {
        groups.addAll(genres);
        // Redraws the whole list, because the new genres may land anywhere after the existing
        // groups.
        notifyDataSetChanged();
    }

    @Override
    protected GroupHolder onCreateGroupViewHolder(ViewGroup parent) {
        // Every genre header uses the same common header layout.
        return new GroupHeaderViewHolder(inflate(parent, R.layout.header_common_list));
    }

    @Override
    protected void onBindGroupViewHolder(GroupHolder holder, JunkGenre group) {
        ((GroupHeaderViewHolder) holder).bindGroup(group);
    }

    @Override
    protected int getChildViewType(JunkGenre group, int childIndex) {
        // This value is the viewType that onCreateChildViewHolder later receives.
        return group.getItems().get(childIndex).getType();
    }

    @Override
    protected ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // All four holder kinds share one row layout and differ only in what they fill or hide.
        View view = inflate(parent, R.layout.item_quick_clean_list);
        switch (viewType) {
            case JunkItem.TYPE_APP_CACHE:
                return new AppCacheViewHolder(view);
            case JunkItem.TYPE_RULE:
                // This row keeps no tick itself: a tap on its box goes to the row, whose click
                // ticks the rule.
                view.findViewById(R.id.check_item_selected).setClickable(false);
                return new AppRuleViewHolder(view);
            case JunkItem.TYPE_LOGS:
                return new LogsViewHolder(view);
            // Any type other than the three named here ends up here, including the empty folders
            // type.
            default:
                return new EmptyDirsViewHolder(view);
        }
    }

    @Override
    protected void onBindChildViewHolder(ChildHolder holder, JunkGenre group, int childIndex) {
        // Reads the same list by the same index that getChildViewType used, so the item's type
        // matches the holder that was built for it.
        JunkItem item = group.getItems().get(childIndex);
        switch (item.getType()) {
            case JunkItem.TYPE_APP_CACHE:
                ((AppCacheViewHolder) holder).bindAppCache((AppCacheInfo) item);
                break;
            case JunkItem.TYPE_RULE:
                ((AppRuleViewHolder) holder).bindRule((Rule) item);
                break;
            case JunkItem.TYPE_LOGS:
                ((LogsViewHolder) holder).bindLogs((LogsInfo) item);
                break;
            default:
                ((EmptyDirsViewHolder) holder).bind((OtherJunk) item);
                break;
        }
    }

    @Override
    protected boolean isChildChecked(JunkGenre group, int childIndex) {
        return group.getItems().get(childIndex).isChecked();
    }

    @Override
    protected void setChildChecked(JunkGenre group, int childIndex, boolean checked) {
        group.getItems().get(childIndex).setChecked(checked);
    }

    private static View inflate(ViewGroup parent, int layout) {
        // Passing false for attachToRoot lets the parent supply the layout params while the list
        // adds the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** The one row of the empty folders: how many there are; they take no space. */
    static class EmptyDirsViewHolder extends ChildHolder {

        private final TextView titleView;
        private final CheckBox checkBox;

        EmptyDirsViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_item_title);
            checkBox = view.findViewById(R.id.check_item_selected);
            // With the content, divider and right-hand text hidden, only the title and the box
            // remain.
            view.findViewById(R.id.text_item_content).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
            view.findViewById(R.id.text_item_right_content).setVisibility(View.GONE);
        }

        void bind(OtherJunk emptyDirs) {
            // The count is the number of entries in the item's location list, for example 5 empty
            // folders gives 5.
            titleView.setText(itemView.getContext().getString(R.string.quick_clean_empty_dir_count, emptyDirs.getLocation().size()));
            checkBox.setChecked(emptyDirs.isChecked());
            // The listener is replaced on each bind, so a recycled row ticks only the item it
            // shows now; it copies the box's state after the tap has toggled it.
            checkBox.setOnClickListener(v -> emptyDirs.setChecked(checkBox.isChecked()));
        }
    }
}
