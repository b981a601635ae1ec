/*
 * Shows the installed apps with checkboxes under a header that holds the app count and two sort
 * buttons, and uninstalls the checked apps. initViews builds the adapter over the apps list and
 * adds the header; loadApps then fetches the apps on an io thread and, back on the main thread,
 * refills apps and sorts it by name or by size as the SIZE_DEFAULT argument says. From Android O
 * on, showing sizes needs usage access; without it the size button opens a dialog that leads to
 * the settings screen, and onActivityResult loads the sizes on return. Uninstall results also
 * arrive in onActivityResult, which drops the apps that are no longer installed.
 */
package alterel.android.optimizer.storages.packages.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.storages.packages.adapter.PackageListAdapter;
import alterel.android.optimizer.ui.UsageAccessGuide;

import co.implus.implus_base.BaseFragment;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledFragment extends BaseFragment {

  @BindView(R.id.recycler_package_list)
  RecyclerView recyclerView;

  /**
   * The three header views are assigned in createHeaderView rather than bound, and stay null until
   * it runs.
   */
  TextView appCountView;

  TextView sortByNameView;

  TextView sortBySizeView;

  /**
   * This is the adapter's own data list: sorts and removals change it in place and then notify the
   * adapter.
   */
  List<AppInfo> apps;
  PackageListAdapter adapter;
  /**
   * Holds the apps sent to uninstall by the last click; they are checked again when the uninstall
   * result returns.
   */
  private List<AppInfo> selectedApps = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_apps_manager_installed;
  }

  private View createHeaderView() {
    // Inflated without a parent because the adapter adds it as a header row.
    View header = LayoutInflater.from(getContext()).inflate(R.layout.header_installed_app_list, null);
    appCountView = header.findViewById(R.id.text_installed_header_app_count);
    sortByNameView = header.findViewById(R.id.text_installed_header_sort_name);
    sortByNameView.setOnClickListener(view -> sortByName());
    sortBySizeView = header.findViewById(R.id.text_installed_header_sort_size);
    sortBySizeView.setOnClickListener(view -> {
      // From Android O on, app sizes need usage access
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (NotificationAccessChecker.hasUsageAccess(getContext())) {
          // With access granted, sortBySize loads the sizes itself if they are still zero.
          sortBySize();
        } else {
          showUsageAccessDialog();
        }
      } else {
        // Below O no permission is needed, so sizes are switched on and the list is sorted at
        // once.
        adapter.setShowSize(true);
        sortBySize();
      }
    });
    return header;
  }

  private void loadApps() {
    // Loads the apps and decides whether sizes are shown, then refills apps on the main thread that
    // draws it, applies the starting sort and updates the count.
    disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
      List<AppInfo> installedApps = InstalledPackages.getInstalledApps(getContext(), false);
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From O on, sizes are shown only when the permission is held, and then loaded here;
        // below O they always are.
        adapter.setShowSize(NotificationAccessChecker.hasUsageAccess(getContext()));
        if (adapter.getShowSize()) {
          loadAppSizes(installedApps);
        }
      } else {
        adapter.setShowSize(true);
      }
      emitter.onNext(installedApps);
      emitter.onComplete();
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(installedApps -> {
          apps.clear();
          apps.addAll(installedApps);
          // getArguments must be non-null here, so the fragment has to be created through
          // newInstance.
          if (getArguments().getBoolean("SIZE_DEFAULT", false)) {
            sortBySize();
          } else {
            sortByName();
          }
          // Runs after the refill, so the count matches the loaded list.
          updateAppCount();
        });
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private void loadAppSizes(List<AppInfo> apps) {
    for (AppInfo appInfo : apps) {
      InstalledPackages.loadAppSize(getContext(), appInfo);
    }
  }

  private void showUsageAccessDialog() {
    DialogHelper.showConfirmDialog(getContext(), getString(R.string.installed_app_sort_size_permission), null, (dialog, which) -> {
      // onActivityResult matches request code 2222 to check access again on return, and the guide
      // is shown right after the settings screen is started.
      startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
      UsageAccessGuide.show(getContext());
    });
  }

  private void sortByName() {
    // Upper-cased names make the order ignore case, so "apple" sorts before "Banana", where a
    // plain compare would put "Banana" first.
    Collections.sort(apps, (a, b) -> a.getAppName().toUpperCase().compareTo(b.getAppName().toUpperCase()));
    adapter.notifyDataSetChanged();
    updateSortButtons(true);
  }

  private void sortBySize() {
    // An empty list leaves everything unchanged, including the sort buttons.
    if (apps.size() > 0) {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // A zero size on the first app is taken as the sign that sizes were never loaded, and all
        // of them are loaded then.
        if (apps.get(0).getAppSize() == 0) {
          loadAppSizes(apps);
        }
      }
      adapter.setShowSize(true);
      // Sorts largest first, so sizes 30, 120 and 5 become 120, 30, 5. Long.compare avoids the
      // overflow that subtracting sizes could cause.
      Collections.sort(apps, (a, b) -> Long.compare(b.getAppSize(), a.getAppSize()));
      adapter.notifyDataSetChanged();
      updateSortButtons(false);
    }

  }

  private void updateAppCount() {
    // Called after loading and after each removal, so the header always shows the current list
    // size.
    appCountView.setText(getString(R.string.installed_app_count_no_size, apps.size()));
  }

  /**
   * Stores the flag under SIZE_DEFAULT, the key that loadApps reads back.
   */
  public static InstalledFragment newInstance(boolean showSizeByDefault) {
    InstalledFragment fragment = new InstalledFragment();
    Bundle args = new Bundle();
    args.putBoolean("SIZE_DEFAULT", showSizeByDefault);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Blue marks the active sort and gray marks the other one.
   */
  private void updateSortButtons(boolean byName) {
    if (byName) {
      sortByNameView.setBackgroundResource(R.drawable.shape_rounded_rectangle_blue);
      sortBySizeView.setBackgroundResource(R.drawable.shape_rounded_rectangle_gray);
    } else {
      sortByNameView.setBackgroundResource(R.drawable.shape_rounded_rectangle_gray);
      sortBySizeView.setBackgroundResource(R.drawable.shape_rounded_rectangle_blue);
    }
  }

  @Override
  protected void initViews(View rootView) {
    apps = new ArrayList<>();
    adapter = new PackageListAdapter(R.layout.item_common_list, apps);
    adapter.openLoadAnimation();
    // Rows slide in from the bottom, starting with the first row, and each row animates only the
    // first time it appears.
    adapter.setNotDoAnimationCount(0);
    adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    adapter.isFirstOnly(true);
    adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
      // The checkbox state is copied into the AppInfo because rows are rebound from the model when
      // sorted or scrolled.
      boolean checked = ((CheckBox) view).isChecked();
      apps.get(position).setChecked(checked);
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    adapter.addHeaderView(createHeaderView());
    // Started once the adapter and header exist, as the load's io thread sets the adapter's size flag.
    loadApps();
  }

  @OnClick(R.id.button_uninstall)
  public void uninstall() {
    selectedApps.clear();
    // Every checked app gets its own uninstall request; the list is pruned only later, on request
    // REQUEST_UNINSTALL.
    for (AppInfo model : apps) {
      if (model.isChecked()) {
        selectedApps.add(model);
        InstalledPackages.uninstall(this, model.getPackageName());
      }
    }
  }

  @android.annotation.TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d("2222", "Fragment onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
    // Back from the usage access settings
    if (requestCode == 2222) {
      boolean hasUsageAccess = NotificationAccessChecker.hasUsageAccess(getContext());
      Log.d("2222", "onActivityResult: " + hasUsageAccess);
      // Sizes are loaded here on the main thread, then switched on and sorted largest first.
      if (hasUsageAccess) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          loadAppSizes(apps);
          adapter.setShowSize(true);
          sortBySize();
          adapter.setShowSize(true);
          adapter.notifyDataSetChanged();
        }
      } else
        Toast.makeText(getContext(), getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
    // Back from uninstalling: drop the apps that are gone
    } else if (requestCode == InstalledPackages.REQUEST_UNINSTALL) {
      // Each selected app is checked again because an uninstall may not have happened; only apps
      // that are really gone are removed, and the count is refreshed after each removal.
      for (AppInfo app : selectedApps) {
        if (!InstalledPackages.isInstalled(getContext(), app.getPackageName())) {
          Log.d("2222", "onActivityResult: 已卸载：" + app.getPackageName());
          apps.remove(app);
          adapter.notifyDataSetChanged();
          updateAppCount();
        }
      }
    }
  }

}
