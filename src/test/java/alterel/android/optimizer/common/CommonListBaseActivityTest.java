/*
 * Checks the common list base through ThreeItemsActivity, which supplies three fresh beans and
 * records what the base calls. It records whether the up arrow was on during initScreen, the list
 * given to the bottom button, the back duration and how often the selection changed. The first
 * test covers view binding, up navigation and the recycler being nulled on destroy; the second
 * walks the select-all box against the row boxes. The main looper is idled after each bottom click
 * because that click listener is debounced.
 */
package alterel.android.optimizer.common;

import alterel.android.optimizer.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;

import alterel.android.optimizer.R;

import co.implus.implus_base.bean.BaseCheckBean;
import co.implus.implus_base.db.DbEntity;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The base chain (ImplusBaseActivity, ToolbarBaseActivity) and the common list's rules. */
@RunWith(AppTestRunner.class)
public class CommonListBaseActivityTest {

  /** A list of three items; records what the base hands it. */
  public static class ThreeItemsActivity extends CommonListBaseActivity<BaseCheckBean, DbEntity> {
    /**
     * Set inside initScreen after super, so it shows whether the toolbar already had the up arrow
     * at that point.
     */
    boolean upArrowWhenInit;
    List<BaseCheckBean> bottomClicked;
    /**
     * -1 until onBack runs; the first test asserts a value of at least 0.
     */
    long backDuration = -1;
    int selectionChanges;

    @Override
    protected void initScreen() {
      super.initScreen();
      ActionBar bar = getSupportActionBar();
      upArrowWhenInit = bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    protected boolean hasPresetItems() {
      return true;
    }

    @Override
    protected List<BaseCheckBean> createItems() {
      // Copied into an ArrayList so the list can grow or shrink, unlike the fixed-size view
      // Arrays.asList returns.
      return new ArrayList<>(Arrays.asList(new BaseCheckBean(), new BaseCheckBean(), new BaseCheckBean()));
    }

    @Override
    protected void convertItem(BaseViewHolder helper, BaseCheckBean item) {
      // Draws each row's box from its bean's state; rowBox clicks this box.
      helper.setChecked(R.id.check_item_selected, item.isChecked());
    }

    @Override
    protected void onBottomClick(List<BaseCheckBean> checkedList) {
      // Kept as given; the tests compare it by size and by element order.
      bottomClicked = checkedList;
    }

    @Override
    protected void onSelectionChanged() {
      selectionChanges++;
    }

    @Override
    public void onBack(long duration) {
      backDuration = duration;
    }
  }


  @Test
  public void viewsAndToolbarAreReadyInInitAnalyticsAndUpFinishes() {
    ActivityController<ThreeItemsActivity> controller = Robolectric.buildActivity(ThreeItemsActivity.class).setup();
    ThreeItemsActivity activity = controller.get();
    // initScreen of the list ran on the bound recycler (it would have thrown otherwise).
    assertTrue(activity.upArrowWhenInit);
    assertEquals(activity.adapter, activity.recyclerView.getAdapter());

    // The toolbar's home item, as a tap on the up arrow delivers it.
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
    // Up reaches onBack with a duration.
    assertTrue(activity.backDuration >= 0);

    controller.destroy();
    assertNull(activity.recyclerView);
  }

  @Test
  public void selectAllFollowsTheRowsAndBottomGetsTheCheckedOnes() {
    ThreeItemsActivity activity = Robolectric.buildActivity(ThreeItemsActivity.class).setup().get();
    idle();
    // No row starts checked, so the bottom button gets an empty list.
    clickBottom(activity);
    assertEquals(0, activity.bottomClicked.size());

    int changes = activity.selectionChanges;
    activity.selectAllBox.performClick();
    // The subclass hears of it, as of a row's box.
    assertEquals(changes + 1, activity.selectionChanges);
    idle();
    clickBottom(activity);
    // Select-all ticks all three rows.
    assertEquals(3, activity.bottomClicked.size());

    // Unticking one row clears select-all; the bottom button gets the other two.
    rowBox(activity, 1).performClick();
    assertFalse(activity.selectAllBox.isChecked());
    clickBottom(activity);
    // Rows 0 and 2, in list order.
    assertEquals(Arrays.asList(activity.beans.get(0), activity.beans.get(2)), activity.bottomClicked);

    rowBox(activity, 1).performClick();
    // Ticking the one unticked row sets select-all again.
    assertTrue(activity.selectAllBox.isChecked());

    activity.selectAllBox.performClick();
    idle();
    clickBottom(activity);
    assertEquals(0, activity.bottomClicked.size());
  }

  private static CheckBox rowBox(ThreeItemsActivity activity, int item) {
    // Adapter positions count the header rows first, so item n sits at the header count plus n.
    View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.adapter.getHeaderLayoutCount() + item).itemView;
    return row.findViewById(R.id.check_item_selected);
  }

  private static void clickBottom(ThreeItemsActivity activity) {
    activity.textViewBottom.performClick();
    // The debouncing click listener takes clicks again after the main looper runs.
    idle();
  }

  private static void idle() {
    // Runs every task due now, without moving the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
