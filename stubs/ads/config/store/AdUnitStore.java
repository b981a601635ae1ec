// Stand-in for the ad service's unit-id store: the ids this stand-in answers to.
package ads.config.store;

import java.util.Collections;
import java.util.List;

public class AdUnitStore {
    public static List<String> getUnitIds() {
        return Collections.singletonList("standin-interstitial");
    }
}
