package unnamed;

import android.support.v4.app.Fragment;

/**
 * Base of the list fragments: each says how it shows or hides its content.
 */
public abstract class BaseFragment extends Fragment {
	public abstract void setContentShown(boolean shown);
}
