/*
 * Supplies the two pages of the apps manager: position 0 is the installed-apps list, built with
 * the show-size flag from the activity, and position 1 is the apk file list.
 */
package alterel.android.optimizer.storages.packages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import alterel.android.optimizer.storages.packages.fragment.ApkFilesFragment;
import alterel.android.optimizer.storages.packages.fragment.InstalledFragment;

public class AppsManagerPagerAdapter extends FragmentPagerAdapter {

  /**
   * Only passed on to InstalledFragment.newInstance; the apk page never sees it.
   */
  boolean showSize = false;

  public AppsManagerPagerAdapter(FragmentManager fm, boolean showSize) {
    super(fm);
    this.showSize = showSize;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return InstalledFragment.newInstance(showSize);
      case 1:
        return new ApkFilesFragment();
    }
    return null;
  }

  @Override
  public int getCount() {
    return 2;
  }
}
