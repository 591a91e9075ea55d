/*
 * Pairs a tab fragment class with its argument Bundle for FragmentTabAdapter to instantiate.
 */
package unnamed;

import android.os.Bundle;

public final class TabInfo {

    /**
     * Its name is passed to Fragment.instantiate.
     */
    final Class<?> tabClass;
    /**
     * Passed to the fragment as its arguments.
     */
    final Bundle tabArgs;

    TabInfo(Class<?> tabClass, Bundle tabArgs)
    {
        this.tabClass = tabClass;
        this.tabArgs = tabArgs;
    }
}
