/*
 * Lists apk files found on storage in an installed group and a not-installed group, and lets the
 * user check files to delete or install. initViews scans the files, fills the two group lists and
 * builds allItems in display order with a header before each non-empty group; the adapter renders
 * allItems directly. All three lists share the same ApkInfo objects, so a check toggled through
 * one list shows in the others, and a delete must remove the item from all three. Both delete and
 * install first collect the checked type-0 items into selectedApks.
 */
package alterel.android.optimizer.storages.packages.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.storages.packages.adapter.ApkListAdapter;

import co.implus.implus_base.BaseFragment;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFile;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.packages.ApkInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import java.util.ArrayList;
import java.util.List;

public class ApkFilesFragment extends BaseFragment {

  @BindView(R.id.recycler_package_list)
  RecyclerView recyclerView;
  /**
   * These two hold the same objects as allItems, without the headers.
   */
  private List<ApkInfo> installedApks;
  private List<ApkInfo> uninstalledApks;
  private List<ApkInfo> allItems;
  /**
   * Each stays null when its group was empty at load time, so no header row exists to click.
   */
  private ApkInfo installedHeader, uninstalledHeader;


  private ApkListAdapter adapter;

  /**
   * Shared by delete and install, each of which clears it first. Delete's dialog callback reads it
   * later, so it holds whatever the most recent click collected.
   */
  List<ApkInfo> selectedApks = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_apps_manager_apk_files;
  }

  /**
   * Returns true for an empty group.
   */
  private boolean areAllInstalledChecked() {
    for (ApkInfo apkInfo : installedApks) {
      if (!apkInfo.isChecked())
        return false;
    }
    return true;
  }

  private boolean areAllUninstalledChecked() {
    for (ApkInfo apkInfo : uninstalledApks) {
      if (!apkInfo.isChecked())
        return false;
    }
    return true;
  }

  @Override
  protected void initViews(View rootView) {
    installedApks = new ArrayList<>();
    uninstalledApks = new ArrayList<>();
    allItems = new ArrayList<>();

    List<JunkFile> apkFiles = JunkFileUtils.findFilesByExtension(getContext(), "apk");
    for (JunkFile item : apkFiles) {
      // A file whose package info cannot be read comes back null and is left out of every list.
      ApkInfo apkInfo = InstalledPackages.getApkInfo(getContext(), item.getPath(), item.getName());
      if (apkInfo != null) {
        apkInfo.setFileSize(JunkFileUtils.getFileSize(item.getPath()));
        apkInfo.setFilePath(item.getPath());
        if (apkInfo.isInstalled()) {
          installedApks.add(apkInfo);
        } else {
          uninstalledApks.add(apkInfo);
        }
      }
    }

    // Group the list: installed header, installed apks, not installed header, not installed apks
    if (!installedApks.isEmpty()) {
      installedHeader = new ApkInfo();
      installedHeader.setType(1);
      allItems.add(installedHeader);
    }

    // For example, 2 installed apks and none uninstalled give [installed header, a, b] with no
    // second header.
    allItems.addAll(installedApks);

    if (!uninstalledApks.isEmpty()) {
      uninstalledHeader = new ApkInfo();
      uninstalledHeader.setType(2);
      allItems.add(uninstalledHeader);
    }

    allItems.addAll(uninstalledApks);

    adapter = new ApkListAdapter(R.layout.item_apk_list, allItems);
    adapter.setOnItemClickListener((adapter, view, position) -> {
      ApkInfo item = (ApkInfo) adapter.getItem(position);
      item.setChecked(!item.isChecked());
      ((CheckBox) view.findViewById(R.id.check_apk_list_item_selected)).setChecked(item.isChecked());
      switch (item.getType()) {
        case 0:
          // An apk was toggled: refresh the check state of its group header
          if (item.isInstalled()) {
            installedHeader.setChecked(areAllInstalledChecked());
          } else {
            uninstalledHeader.setChecked(areAllUninstalledChecked());
          }
          break;
        // A header tap sets every apk in its group to the header's new state, which was flipped
        // just above.
        case 1:
          for (ApkInfo apkInfo : installedApks) {
            apkInfo.setChecked(item.isChecked());
          }
          break;
        case 2:
          for (ApkInfo apkInfo : uninstalledApks) {
            apkInfo.setChecked(item.isChecked());
          }
          break;
      }
      // Rebinds all rows so that headers and their group members show their new check states.
      adapter.notifyDataSetChanged();
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.button_delete)
  public void delete() {
    EventTracker.logEvent(EventTracker.APK_FILES_DELETE);
    selectedApks.clear();
    for (ApkInfo item : allItems) {
      // Headers are skipped by type, so a checked header is never itself treated as a file.
      if (item.getType() == 0 && item.isChecked()) {
        selectedApks.add(item);
      }

    }
    // When nothing is checked, nothing happens; otherwise deletion waits for the dialog's
    // callback.
    if (selectedApks.size() > 0) {
      DialogHelper.showConfirmDialog(getContext(), null,
          getString(R.string.delete_apk_file_tip),
          getString(R.string.big_files_delete_confirm_delete),
          (dialog, which) -> {
            for (ApkInfo selectedApp : selectedApks) {
              // Each file is deleted before its row is removed from the list and its group.
              JunkFileUtils.deleteFile(selectedApp.getFilePath());
              allItems.remove(selectedApp);
              // An item sits in only one group list, so removing it from the other has no effect.
              installedApks.remove(selectedApp);
              uninstalledApks.remove(selectedApp);
              adapter.notifyDataSetChanged();
            }
            // A group left empty loses its header.
            if (installedApks.isEmpty()) allItems.remove(installedHeader);
            if (uninstalledApks.isEmpty()) allItems.remove(uninstalledHeader);
            adapter.notifyDataSetChanged();
          }, "", null);
    }
  }

  @OnClick(R.id.button_install)
  public void install() {
    selectedApks.clear();

    for (ApkInfo item : allItems) {
      if (item.getType() == 0 && item.isChecked()) {
        selectedApks.add(item);
      }
    }
    // The list and the check states are left as they are here.
    installApks(selectedApks);
  }

  private void installApks(List<ApkInfo> apkInfos) {
    for (ApkInfo apkInfo : apkInfos) {
      // Starts one install per file, in list order; an empty selection does nothing.
      InstalledPackages.installApk(getContext(), apkInfo.getFilePath());
    }
  }
}
