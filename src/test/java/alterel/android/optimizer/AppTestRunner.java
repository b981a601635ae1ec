package alterel.android.optimizer;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric for the tests that tap ButterKnife-bound views. ButterKnife enables clicks again
 * through a message it posts after each click, and Robolectric drops what is still queued when a
 * test ends, which would leave every later test's clicks ignored: so each test ends by idling the
 * main looper.
 */
public class AppTestRunner extends RobolectricTestRunner
{

  public AppTestRunner(Class<?> testClass) throws InitializationError
  {
    super(testClass);
  }

  @Override
  protected Class<? extends TestLifecycle> getTestLifecycleClass()
  {
    return Lifecycle.class;
  }

  public static class Lifecycle extends DefaultTestLifecycle
  {

    @Override
    public void afterTest(Method method)
    {
      shadowOf(Looper.getMainLooper()).idle();
      super.afterTest(method);
    }

  }

}
