/*
 * Shows a two-page screen under a toolbar, with one page for installed apps and one for apk files,
 * and keeps the tabs and the pager in step. initScreen reads a boolean intent extra and hands it
 * through the pager adapter to the installed-apps page, which then starts sorted by size instead
 * of by name.
 */
package alterel.android.optimizer.storages.packages;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import alterel.android.optimizer.storages.packages.adapter.AppsManagerPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class AppsManagerActivity extends ToolbarBaseActivity {

  /**
   * A missing extra reads as false. Its value equals the literal argument key that
   * InstalledFragment reads.
   */
  public static final String KEY_SIZE_DEFAULT = "SIZE_DEFAULT";
  @BindView(R.id.container)
  ViewPager viewPager;
  @BindView(R.id.tabs)
  TabLayout tabLayout;

  boolean showSizeByDefault = false;

  @Override
  protected boolean shouldUseToolbar() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_apps_manager;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override
  protected void initScreen() {
    super.initScreen();
    showSizeByDefault = getIntent().getBooleanExtra(KEY_SIZE_DEFAULT, false);
    AppsManagerPagerAdapter sectionsPagerAdapter = new AppsManagerPagerAdapter(getSupportFragmentManager(), showSizeByDefault);
    viewPager.setAdapter(sectionsPagerAdapter);
    // Keep the selected tab and the visible page in sync
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
  }

}
