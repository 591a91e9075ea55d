/*
 * Feeds tab fragments to a ViewPager and keeps the pager and the action bar's list navigation
 * pointing at the same position. addTab stores a class and arguments per tab, and getItem
 * instantiates a fragment from them when the pager needs one. Picking a navigation item moves the
 * pager, and a page chosen by swiping selects the matching navigation item. The constructor makes
 * this object both the pager's adapter and its page listener, so it must be built after the pager
 * exists.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.blogspot.renrelio.imtodayword.IMMain;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FragmentTabAdapter
	extends FragmentPagerAdapter
	implements ViewPager.OnPageChangeListener, ActionBar.OnNavigationListener {

	final IMMain activity;

	public int getCount() {
		return tabs.size();
	}

	public Fragment getItem(int position) {
	    TabInfo info = tabs.get(position);
		// Fragment.instantiate builds the fragment from the stored class name and passes the
		// stored Bundle as its arguments.
		return position < tabs.size() ?	Fragment.instantiate(hostActivity, info.tabClass.getName(), info.tabArgs) : null;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public boolean onNavigationItemSelected(int position, long id) {
	    TabInfo tab = tabs.get(position);
		if (tab != null) {
			pager.setCurrentItem(position);
			// Rebuilds the options menu so it reflects the newly shown tab.
			activity.supportInvalidateOptionsMenu();
		}
	    // True tells the action bar the selection was handled.
	    return true;
	}

	public void onPageSelected(int position) {
	    actionBar.setSelectedNavigationItem(position);
	}

    public void onPageScrollStateChanged(int state) {
    }

	public void addTab(Class<?> tabClass, Bundle args) {
	    TabInfo info = new TabInfo(tabClass, args);
		tabs.add(info);
		// Tells the pager that the tab count changed so it asks getCount and getItem again.
		notifyDataSetChanged();
	}

	/**
	 * Tab order here is the page order and the navigation position order.
	 */
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private final ActionBar actionBar;
	private final ViewPager pager;
	private final ActionBarActivity hostActivity;
	private final WeakHashMap<Integer, AbstractListFragment> fragmentCache = new WeakHashMap<Integer, AbstractListFragment>();

	public FragmentTabAdapter(
		IMMain activity,
		ActionBarActivity hostActivity,
		ViewPager viewPager) {

		super(hostActivity.getSupportFragmentManager());
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.actionBar = hostActivity.getSupportActionBar();
		this.pager = viewPager;
		this.pager.setAdapter(this);
		this.pager.setOnPageChangeListener(this);
	}
}
