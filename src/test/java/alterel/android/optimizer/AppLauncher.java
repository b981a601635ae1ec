package alterel.android.optimizer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as a user runs the app here: launches the manifest's launcher activity (or the one
 * named by -Dactivity=...) under Robolectric on a device with 4 GB of memory and 64 GB of shared
 * storage, lets it run for -Dmillis (default 3000), prints the texts on screen and writes a
 * screenshot to target/screenshots/, and does the same for each screen of this app it opens in turn.
 * -Dclicks=id,id,... then taps those views one after another on the screen reached. The app's
 * permissions are granted, as a user would allow them, unless -Dgrant=false.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{

  @Test
  public void start() throws Exception
  {
    Context context = RuntimeEnvironment.getApplication();
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    memory.totalMem = 4L << 30;
    memory.availMem = 3L << 29;
    shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 << 20, 9 << 20, 9 << 20);
    if (Boolean.parseBoolean(System.getProperty("grant", "true"))) {
      // The user has allowed what the app asks for, so permission requests answer at once.
      String[] permissions = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    String name = System.getProperty("activity", "");
    Intent intent;
    if (name.isEmpty()) {
      intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    } else {
      intent = new Intent().setClassName(context, name);
    }
    Activity activity = show(intent);
    for (String id : System.getProperty("clicks", "").split(",")) {
      if (id.isEmpty()) {
        continue;
      }
      View view = activity.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
      System.out.println("== tap " + id + (view == null ? ": not on screen" : ""));
      if (view == null) {
        break;
      }
      view.performClick();
      run();
      activity = follow(activity);
    }
  }

  private static Activity show(Intent intent) throws Exception
  {
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    run();
    return follow(activity);
  }

  /** Prints the screen, then goes on to the screen it opened, if it opened one of this app. */
  private static Activity follow(Activity activity) throws Exception
  {
    print(activity);
    Intent next = shadowOf(activity).getNextStartedActivity();
    if (next == null || next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
      return activity;
    }
    return show(next);
  }

  /** Lets the screen run for -Dmillis: the main looper's clock and the app's threads alike. */
  private static void run() throws InterruptedException
  {
    for (long left = Long.getLong("millis", 3000L); left > 0; left -= 50) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
  }

  private static void print(Activity activity) throws Exception
  {
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
    printTexts(root);
    Intent next = shadowOf(activity).peekNextStartedActivity();
    if (next != null) {
      System.out.println("== started next: " + next.getComponent());
    }
    File dir = new File("target/screenshots");
    dir.mkdirs();
    File png = new File(dir, activity.getClass().getSimpleName() + ".png");
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + png.getAbsolutePath());
  }

  private static void printTexts(View view)
  {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        System.out.println("  " + text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }

}
