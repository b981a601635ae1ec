/*
 * Exposes a static init(Context) entry point whose body performs no work.
 */
package alterel.android.optimizer.admob;

import android.content.Context;

public class AdSdkInitializer {

    public static void init(Context context) {
    }
}
