/*
 * Base screen for a checkable list with an optional header and a bottom button. initScreen fills
 * beans, wraps it in an adapter whose rows forward checkbox taps, and attaches the adapter to the
 * RecyclerView. beans is the single source of check state, shared by the per-row checkboxes, the
 * header's select-all box and the bottom button. Each change to it runs syncSelectAll and then
 * onSelectionChanged. Subclasses decide whether items are preset or filled in later, how each row
 * is drawn, and what the button does with the checked items.
 */
package alterel.android.optimizer.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.implus_base.bean.BaseCheckBean;
import co.implus.implus_base.db.DbEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListBaseActivity<T extends BaseCheckBean, K extends DbEntity> extends ToolbarBaseActivity<K> {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.button_bottom)
    Button textViewBottom;

    private TextView headerTitle;

    private TextView headerContent;

    protected CheckBox selectAllBox;

    protected List<T> beans;

    protected CommonListAdapter adapter;

    /**
     * Values returned by getCheckState and read only by syncSelectAll.
     */
    private static final int CHECK_NONE_STATE = -1;
    private static final int CHECK_PARTIAL_STATE = 0;
    private static final int CHECK_ALL_STATE = 1;

    /**
     * Counts checked and unchecked beans in one pass. For example, with 3 beans of which 2 are
     * checked the counts are 2 and 1, so neither equals 3 and the result is partial. With an empty
     * list, the checked count 0 equals the size 0, so the result is all.
     */
    private int getCheckState() {
        int checkedCount = 0;
        int uncheckedCount = 0;
        for (T bean : beans) {
            if (bean.isChecked()) {
                checkedCount++;
            } else {
                uncheckedCount++;
            }
        }
        if (checkedCount == beans.size()) {
            return CHECK_ALL_STATE;
        } else if (uncheckedCount == beans.size()) {

            return CHECK_NONE_STATE;
        } else {

            return CHECK_PARTIAL_STATE;
        }
    }

    /**
     * Marks every bean and refreshes the whole adapter, so each visible row's checkbox is redrawn
     * from its bean.
     */
    private void checkAll() {

        for (T item : beans) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        for (T item : beans) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Both none and partial clear the select-all box, so it stays checked only while every bean is
     * checked.
     */
    private void syncSelectAll() {

        if (selectAllBox != null) {
            // if not all checked, set uncheck. else check.
            switch (getCheckState()) {
                case CHECK_NONE_STATE:
                    selectAllBox.setChecked(false);
                    break;
                case CHECK_PARTIAL_STATE:
                    selectAllBox.setChecked(false);
                    break;
                case CHECK_ALL_STATE:
                    selectAllBox.setChecked(true);
                    break;
            }
        }
    }


    protected void setSelectAllVisible(boolean visible) {

        if (selectAllBox != null) {
            if (visible) {
                selectAllBox.setVisibility(View.VISIBLE);
            } else {
                selectAllBox.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Passes only the checked beans, in list order, to onBottomClick; the list is empty if nothing
     * is checked.
     */
    @OnClick(R.id.button_bottom)
    public void clickBottom() {

        List<T> list = new ArrayList<>();
        for (T item : beans) {
            if (item.isChecked()) {
                list.add(item);
            }
        }

        onBottomClick(list);
    }


    protected void setBottomText(String content) {
        if (textViewBottom != null) {
            textViewBottom.setText(content);
        }
    }


    protected void setBottomText(int content) {
        if (textViewBottom != null) {
            textViewBottom.setText(content);
        }
    }


    protected void setHeaderTitle(String title) {

        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }


    /**
     * Only the two setHeaderContent overloads make the header content view visible.
     */
    protected void setHeaderContent(int content) {

        if (headerContent != null) {
            headerContent.setText(content);
            headerContent.setVisibility(View.VISIBLE);
        }
    }


    protected void setHeaderTitle(int title) {

        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }


    protected void setHeaderContent(String content) {
        if (headerContent != null) {
            headerContent.setText(content);
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    protected void setBottomVisible(boolean visible) {
        if (visible) {
            textViewBottom.setVisibility(View.VISIBLE);
        } else {
            textViewBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    /**
     * beans must exist before the adapter is built around it. Preset items come from createItems;
     * otherwise the list starts empty and initEmptyItems is left to fill it.
     */
    @Override
    protected void initScreen() {
        super.initScreen();

        if (hasPresetItems()) {
            beans = createItems();
        } else {
            beans = new ArrayList<>();
            initEmptyItems();
        }

        // Every row registers the check_item_selected child as clickable before the subclass draws
        // it, so all item layouts must contain a view with that id to get the toggle behavior.
        adapter = new CommonListAdapter<T>(getItemLayoutId(), beans) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                helper.addOnClickListener(R.id.check_item_selected);
                convertItem(helper, item);
            }
        };
        // With a not-do-animation count of 0 and first-only on, each row slides in from the bottom
        // only the first time it appears.
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        View headerView = createHeaderView();
        if (headerView != null) {
            adapter.addHeaderView(headerView);
        }

        // With preset items, an empty list means there is nothing to show. Otherwise it means the
        // items are still loading, so the loading view is shown instead.
        if (hasPresetItems()) {
            adapter.setEmptyView(getEmptyView());
        } else {
            adapter.setEmptyView(getLoadingView());
        }
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Only CheckBox children change state. The box has already toggled, so its current
            // state is written to the bean. Then select-all is resynced and the subclass hooks are
            // called, in that order.
            if (view instanceof CheckBox) {
                boolean isChecked = ((CheckBox) view).isChecked();
                beans.get(position).setChecked(isChecked);
                syncSelectAll();
                onItemChildChecked(adapter, view, position, isChecked);
                onSelectionChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Runs once after setup, so subclasses can reflect the initial selection, for example in
        // the bottom text.
        onSelectionChanged();
    }

    protected void onSelectionChanged() {
    }

    /**
     * The header views are found only here. If getHeaderLayoutId returns 0, the select-all box and
     * the header texts stay null and their setters do nothing.
     */
    protected View createHeaderView() {
        if (getHeaderLayoutId() != 0) {
            View view = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
            selectAllBox = view.findViewById(R.id.check_select_all);
            if (selectAllBox != null) {
                selectAllBox.setOnClickListener(v -> {
                    // By the time the listener runs, the box has already toggled, so its new state
                    // decides whether every bean is checked or cleared.
                    if (selectAllBox.isChecked()) {
                        checkAll();
                    } else {
                        uncheckAll();
                    }
                    onSelectionChanged();
                });
            }

            headerTitle = view.findViewById(R.id.text_header_title);
            headerContent = view.findViewById(R.id.text_header_content);
            return view;
        }
        return null;
    }

    protected void onItemChildChecked(BaseQuickAdapter adapter, View view, int position, boolean isChecked) {
    }



    protected void initEmptyItems() {
    }

    /**
     * Subclasses that return true from hasPresetItems must override this to return a non-null
     * list, because beans is iterated and handed to the adapter.
     */
    protected List<T> createItems() {
        return null;
    }

    protected void onBottomClick(List<T> checkedList) {

    }

    protected int getHeaderLayoutId() {
        return R.layout.header_common_list;
    }

    protected int getItemLayoutId() {
        return R.layout.item_common_list;
    }

    protected abstract boolean hasPresetItems();

    protected abstract void convertItem(BaseViewHolder helper, T item);
}
