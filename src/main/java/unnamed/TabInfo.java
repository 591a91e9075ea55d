package unnamed;

import android.os.Bundle;

/**
 * Class and argument bundle used to instantiate one tab's fragment.
 */
public final class TabInfo {

    final Class<?> tabClass;
    final Bundle tabArgs;

    TabInfo(Class<?> class1, Bundle bundle)
    {
        tabClass = class1;
        tabArgs = bundle;
    }
}
