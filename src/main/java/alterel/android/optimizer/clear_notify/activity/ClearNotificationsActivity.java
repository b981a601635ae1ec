/*
 * Shows hidden notifications read from a database table as a checkable list, with a header that
 * counts the rows and a select-all box kept in step with each row's selected flag. initScreen
 * creates the shared list, starts the background load, then builds the adapter over that same
 * list. The load refills the list on the main thread and selects every row. Clearing removes the
 * selected rows, opens the completion screen with their count, hands the remaining rows to
 * NotificationCleaner, posts them on EventBus, and deletes the removed rows from the table on a
 * separate thread. Single HiddenNotification events are put at the top of the list while the
 * screen is registered.
 */
package alterel.android.optimizer.clear_notify.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.boost.CompleteActivity;
import alterel.android.optimizer.clear_notify.NotificationCleaner;
import alterel.android.optimizer.clear_notify.adapter.NotificationListAdapter;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.implus.implus_base.helper.analytics.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Clear notifications

public class ClearNotificationsActivity extends ToolbarBaseActivity<HiddenNotificationDao> {

    /**
     * Values returned by getSelectionState; updateSelectAllState checks the box only for the
     * all-selected value.
     */
    private static final int STATE_ALL_SELECTED = 1;
    private static final int STATE_PARTIAL_SELECTED = 0;
    private static final int STATE_NONE_SELECTED = -1;

    @BindView(R.id.recycler_notification_list)
    RecyclerView recyclerView;

    RelativeLayout contentLayout;

    NotificationListAdapter adapter;

    /**
     * The adapter shows this same instance, so every change is made in place and followed by a
     * notify call instead of replacing the list.
     */
    List<HiddenNotification> notifications;

    /**
     * Assigned by createHeaderView, so the header must exist before updateSelectAllState or
     * updateCountText runs.
     */
    private TextView headerCountText;
    private CheckBox selectAllCheckBox;

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_notification_list, null);

        headerCountText = headerView.findViewById(R.id.text_header_notifications_count);
        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        // The box's new state is applied to every row, so a click replaces any partial selection.
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });

        return headerView;
    }

    private void loadNotifications() {
        // Reads on the io scheduler and delivers the rows on the main thread. Delivery is posted
        // to the main thread, so the adapter and header built later in initScreen exist when
        // the callback runs.
        disposable = Observable.create((ObservableOnSubscribe<List<HiddenNotification>>) emitter -> {
            // Kept in the inherited field because clickClear's delete thread uses this database
            // later.
            database = HiddenNotificationDatabase.getInstance().getDatabase(getApplicationContext());
            emitter.onNext(database.getDao().getAll());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rows -> {
            // Cleared and refilled in place on the main thread, which draws the list, because the
            // adapter wraps this same list instance.
            notifications.clear();
            notifications.addAll(rows);
            // Replaces the loading view set in initScreen, so the empty view shows if no rows came
            // back.
            adapter.setEmptyView(getEmptyView());
            // Every loaded row starts selected, so the following call checks the box.
            selectAll();
            updateSelectAllState();
            updateCountText();
        });
    }


    /**
     * With an empty list both counters equal the size, zero, and the first test wins, so an empty
     * list counts as all selected. Example: 3 rows with 2 selected gives counters 2 and 1; neither
     * is 3, so the result is partial.
     */
    private int getSelectionState() {
        int selectedCounter = 0;
        int deselectedCounter = 0;
        for (HiddenNotification notification : notifications) {
            if (notification.isSelected()) selectedCounter++;
            else deselectedCounter++;
        }

        if (selectedCounter == notifications.size())
            return STATE_ALL_SELECTED;
        if (deselectedCounter == notifications.size())
            return STATE_NONE_SELECTED;

        return STATE_PARTIAL_SELECTED;
    }

    private void selectAll() {
        for (HiddenNotification notification : notifications) {
            notification.setSelected(true);
        }
        // A full refresh is used because every row's check state may have changed.
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (HiddenNotification notification : notifications) {
            notification.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllState() {
        // Partial and none both uncheck the box; only a full selection checks it.
        switch (getSelectionState()) {
            case STATE_ALL_SELECTED:
                selectAllCheckBox.setChecked(true);
                break;
            case STATE_NONE_SELECTED:
            case STATE_PARTIAL_SELECTED:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }

    private void updateCountText() {
        // Counts every row in the list, selected or not.
        headerCountText.setText(getString(R.string.notifications_count, notifications.size()));
    }

    @OnClick(R.id.button_clear)
    public void clickClear() {
        EventTracker.logEvent(EventTracker.CLEAR_CLICK);
        EventTracker.logEvent(EventTracker.CATEGORY, EventTracker.ACTION, EventTracker.LABEL, getDuration());

        // The selected rows are gathered first so they can be removed from the list after the
        // loop; removing them while iterating would throw.
        List<HiddenNotification> selectedNotifications = new ArrayList<>();
        for (HiddenNotification notification : notifications) {

            if (notification.isSelected()) {
                selectedNotifications.add(notification);
            }
        }

        int count = selectedNotifications.size();
        // With nothing selected, the click only logs the two events.
        if (count > 0) {
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("type", CompleteActivity.TYPE_NOTIFICATION_CLEAR);
            // Example: with 5 rows and 3 selected, 3 is sent and 2 rows stay in the list.
            intent.putExtra("result_value", selectedNotifications.size());
            startActivity(intent);

            notifications.removeAll(selectedNotifications);
            adapter.notifyDataSetChanged();
            updateCountText();
            // The cleaner and the event both get the rows that remain, not the removed ones.
            NotificationCleaner.getInstance().clean(this, notifications);
            EventBus.getDefault().post(notifications);

            // Database deletes run on a separate thread, using the database opened by
            // loadNotifications.
            new Thread(() -> {
                // Iterates the separate selected list, which the main thread no longer changes
                // after this point.
                for (HiddenNotification notification : selectedNotifications) {
                    database.getDao().delete(notification);
                }
            }).start();
        }
    }

    @Override
    protected void setupAdContainer() {
        // Assigned before the superclass call, which works with this container.
        adContainer = (RelativeLayout) createAdView();
        super.setupAdContainer();
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        notifications = new ArrayList<>();

        loadNotifications();

        // Built over the list created above, which the load fills later.
        adapter = new NotificationListAdapter(this, R.layout.item_hidden_notification_list, notifications);

        // 入每次加载时的动画
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(1);

        // 如果只运行一次动画
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());

        // Stays in place until the load replaces it with the empty view.
        adapter.setEmptyView(getLoadingView());

        // Only the tapped row's flag and the box are updated; the tapped CheckBox already shows
        // its new state, so no refresh is needed.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            boolean isChecked = ((CheckBox) view).isChecked();
            notifications.get(position).setSelected(isChecked);
            updateSelectAllState();
        });

        recyclerView.setAdapter(adapter);

        // Registered only after the adapter exists, because onMessageEvent uses it.
        EventBus.getDefault().register(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_clear_notification_more, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown, so no later event reaches this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HiddenNotification notification) {
        Log.d("2222", "ClearNotificationsActivity, onMessageEvent: ");
        // Inserted at index 0 so it shows first. It keeps the selected flag it arrived with, and
        // the box is recomputed, so an unselected newcomer unchecks it.
        notifications.add(0, notification);
        adapter.notifyDataSetChanged();
        updateSelectAllState();
        updateCountText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_ignore_list) {
            EventTracker.logEvent(EventTracker.IGNORE_LIST_OPEN);
            startActivity(new Intent(this, ClearNotificationsIgnoreActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications;
    }
}
