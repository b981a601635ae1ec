package alterel.android.optimizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as a user runs the app here: launches the manifest's launcher activity (or the one
 * named by -Dactivity=...) under Robolectric, lets the main looper run for -Dmillis (default 3000),
 * prints the texts on screen and writes a screenshot to target/screenshots/.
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
    String name = System.getProperty("activity", "");
    Intent intent;
    if (name.isEmpty()) {
      intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      name = intent.getComponent().getClassName();
    } else {
      intent = new Intent().setClassName(context, name);
    }
    Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    ShadowLooper.idleMainLooper(Long.getLong("millis", 3000L), TimeUnit.MILLISECONDS);

    View root = activity.getWindow().getDecorView();
    System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
    printTexts(root);
    Intent next = shadowOf(activity).getNextStartedActivity();
    if (next != null) {
      System.out.println("== started next: " + next.getComponent());
    }

    File dir = new File("target/screenshots");
    dir.mkdirs();
    File png = new File(dir, type.getSimpleName() + ".png");
    int width = Math.max(1, root.getWidth());
    int height = Math.max(1, root.getHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
