// Stand-in for the virus-signature engine, an outside service that no registry serves and that
// nothing here could rebuild. It holds no signatures: it flags a package only when its own short
// list below names it.
package virus.engine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SignatureEngine {

    /** The packages this stand-in reports as infected: made-up test samples, no real app. */
    private static final Set<String> FLAGGED = new HashSet<>(Arrays.asList(
            "com.example.eicar.sample",
            "com.example.fake.installer"));

    /** True when the package is infected, for this stand-in: when the list above names it. */
    public static boolean isInfected(String packageName) {
        return FLAGGED.contains(packageName);
    }
}
