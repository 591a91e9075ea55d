/*
 * Provides the shared screen for the word lists: onCreateView inflates one layout and bindViews
 * caches its list, empty and loading containers, and subclasses fill the list through refreshList.
 * setContentShownAnimated switches between the list and the empty view, with an optional fade, and
 * setLoadingShown lays a loading view over both. onResume skips the reload on the first resume and
 * calls refreshList on each later one.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

public abstract class AbstractListFragment extends BaseFragment {
	protected ListView listView;
	protected boolean initialized = false;
	protected TextView countText, sizeText;
	protected View loadingView, progressView;
    
	/**
	 * Records which of the list and empty containers is visible, so repeated calls can be skipped.
	 */
	private boolean contentShown;
	private View listContainer;
    private TextView emptyTextView;
    private View emptyContainer;
    private View loadingContainer;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets subclasses add items to the activity's options menu.
		setHasOptionsMenu(true);
	}

	/** Both lists share one layout: the list, its empty and loading views, and the file totals. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.word_list, container, false);
		bindViews(view);
		countText = (TextView) view.findViewById(R.id.list_count);
		sizeText = (TextView) view.findViewById(R.id.list_size);
		loadingView = view.findViewById(R.id.loading);
		progressView = view.findViewById(R.id.progress);
		return view;
	}

	/** Reloads the list's rows. */
	public abstract void refreshList();

	/**
	 * The first resume follows the first load; later ones reload for changes made elsewhere (words
	 * and favourites change on the word screen and in settings).
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (initialized) {
			refreshList();
		}
		initialized = true;
	}

    public void bindViews(View view){
		listContainer = view.findViewById(R.id.list_container);        
		listView = (ListView) view.findViewById(android.R.id.list);
        emptyContainer = view.findViewById(R.id.empty_content);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text);
        loadingContainer = view.findViewById(R.id.loading_container);
        // Assumes the layout starts with the list visible; a wrong start value here would make the
        // first real switch look like a repeat and be skipped.
        contentShown = true;
    }
    
    /**
     * Always fades; call setContentShownAnimated with false to switch without animation.
     */
    @Override
    public void setContentShown(boolean shown){
    	setContentShownAnimated(shown, true);
    }
    
	public void setContentShownAnimated(boolean shown, boolean animate) {
		// A call with the current value does nothing, so the fade does not replay.
		if (contentShown != shown) {
			contentShown = shown;
			if (shown) {
				if (animate) {
					emptyContainer.startAnimation(AnimationUtils.loadAnimation(
							getContext(), android.R.anim.fade_out));
					listContainer.startAnimation(AnimationUtils.loadAnimation(
							getContext(), android.R.anim.fade_in));
				}
				// INVISIBLE rather than GONE keeps each container's space in the layout.
				emptyContainer.setVisibility(View.INVISIBLE);
				listContainer.setVisibility(View.VISIBLE);
			} else {
				if (animate) {
					emptyContainer.startAnimation(AnimationUtils.loadAnimation(
							getContext(), android.R.anim.fade_in));
					listContainer.startAnimation(AnimationUtils.loadAnimation(
							getContext(), android.R.anim.fade_out));
				}
				emptyContainer.setVisibility(View.VISIBLE);
				listContainer.setVisibility(View.INVISIBLE);
			}
		}
	}
    
    /**
     * Showing the loading view hides both the list and the empty view; hiding it shows only the
     * list, and the empty view and contentShown stay as they were.
     */
    public void setLoadingShown(boolean shown){
    	if (shown) {
    		loadingContainer.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.INVISIBLE);
			emptyContainer.setVisibility(View.INVISIBLE);
		} else {
			loadingContainer.setVisibility(View.INVISIBLE);
			listContainer.setVisibility(View.VISIBLE);
		}
    }
}
