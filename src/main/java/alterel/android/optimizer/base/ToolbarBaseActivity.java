/*
 * Base activity that, once the parent has set up the screen, installs the optional bound toolbar
 * as the action bar, turns on the up arrow, and draws content behind a transparent status bar.
 * Subclasses choose the toolbar and up-arrow behavior through two abstract flags. The home item is
 * routed to the same exit path as back. It also supplies inflated empty and loading views.
 */
package alterel.android.optimizer.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import alterel.android.optimizer.R;

import co.implus.implus_base.db.DbEntity;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseActivity<T extends DbEntity>
    extends ZenAdBaseActivity<T>
{

  @BindView(R.id.toolbar)
  @Nullable
  Toolbar toolbar;

  @BindView(R.id.app_bar)
  @Nullable
  AppBarLayout appBarLayout;

  public AppBarLayout getAppBarLayout()
  {
    return appBarLayout;
  }

  public Toolbar getToolbar()
  {
    return toolbar;
  }

  @Override
  protected void initScreen()
  {
    super.initScreen();
    if (shouldUseToolbar()) {
      setSupportActionBar(toolbar);
    }
    // This needs an action bar to exist. If it returns true while no toolbar was installed and no
    // other action bar exists, getSupportActionBar() returns null here.
    if (isHomeAsUpEnabled()) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // make the status bar transparent and let the content draw behind it
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
  }

  protected abstract boolean isHomeAsUpEnabled();

  protected abstract boolean shouldUseToolbar();

  protected View getEmptyView()
  {
    return LayoutInflater.from(this).inflate(R.layout.layout_common_empty, null);
  }

  protected View getLoadingView()
  {
    return LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home) {
      onBack(getDuration());
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

}
