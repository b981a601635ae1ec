/*
 * Same toolbar base as ToolbarBaseActivity, with added support for the draw-over-other-apps
 * permission. haveFloatPermission checks the permission by actually adding and removing a
 * zero-size overlay view. startPermission sends the user to the system settings screen for this
 * app, tagging the result with overlayRequestCode. The toolbar, transparent status bar,
 * home-button and empty/loading view behavior match ToolbarBaseActivity.
 */
package alterel.android.optimizer.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import alterel.android.optimizer.R;

import co.implus.implus_base.db.DbEntity;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseWithPermissionActivity<T extends DbEntity>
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

  /**
   * Returns true below Android 6.0 (API 23), where overlays need no runtime grant. From there the
   * answer comes from the probe. A successful add and remove gives true, and a missing window
   * manager gives false. A thrown exception gives true when canDrawOverlays agreed and false when
   * it did not.
   */
  public boolean haveFloatPermission() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }

    // probe the permission by actually adding and removing an overlay view
    if (Settings.canDrawOverlays(this)) {
      try {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
          return false;
        } else {
          View viewToAdd = new View(this);
          // The overlay type is TYPE_APPLICATION_OVERLAY from API 26 on and TYPE_PHONE before it.
          // The view is 0 by 0 and transparent, so nothing visible appears during the probe.
          WindowManager.LayoutParams params = new WindowManager.LayoutParams(
              0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
              WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
          viewToAdd.setLayoutParams(params);
          windowManager.addView(viewToAdd, params);
          windowManager.removeView(viewToAdd);
          return true;
        }
      } catch (Exception e) {
        Log.e("test", "don't do that~");
        return true;
      }
    } else {
      // Even when canDrawOverlays reports no grant, the same probe runs, so a window manager that
      // accepts the view still yields true.
      try {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
          return false;
        } else {
          View viewToAdd = new View(this);
          WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
              WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
          viewToAdd.setLayoutParams(params);
          windowManager.addView(viewToAdd, params);
          windowManager.removeView(viewToAdd);
          return true;
        }
      } catch (Exception e) {
        Log.e("test", "don't do that~");
        return false;
      }
    }
  }


  @Override
  protected void initScreen()
  {
    super.initScreen();
    if (shouldUseToolbar()) {
      setSupportActionBar(toolbar);
    }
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

  /**
   * Request code passed to startActivityForResult in startPermission. Because it is static, every
   * subclass shares it.
   */
  protected static int overlayRequestCode = 7;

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


  /**
   * The package: URI opens the settings page for this app only. The user's choice comes back
   * through the activity result with overlayRequestCode.
   */
  public void startPermission() {
    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivityForResult(intent, overlayRequestCode);
  }

}
