/*
 * Header row for each group of the expandable junk list. bindGroup shows the group's title,
 * getSelectAllBox gives the list library the group's select-all check box, and the expand and
 * collapse callbacks each build an arrow rotation.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import alterel.android.optimizer.R;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import lib.expandable.list.holder.GroupHolder;

public class GroupHeaderViewHolder extends GroupHolder {

    private TextView titleView;
    private final CheckBox selectAllBox;


    public GroupHeaderViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.text_header_title);
        selectAllBox = view.findViewById(R.id.check_select_all);
    }

    private void rotateArrowUp() {
        // Builds a half turn from 180 to 360 degrees about the view's center, lasting 300 ms;
        // fill-after keeps the end angle once it finishes.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
    }

    private void rotateArrowDown() {
        // The reverse of rotateArrowUp: it turns from 360 back to 180 degrees with the same pivot
        // and duration.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
    }

    public void bindGroup(ExpandableGroup group) {
        titleView.setText(group.getTitle());
    }

    @Override
    public void onCollapse() {
        rotateArrowDown();
    }

    @Override
    public CheckBox getSelectAllBox() {
        return selectAllBox;
    }

    @Override
    public void onExpand() {
        rotateArrowUp();
    }

}
