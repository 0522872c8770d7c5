/*
 * Keeps a TabHost and a ViewPager in step. The constructor registers this object as the tab
 * listener, the pager's adapter and a page listener, and addTab stores one fragment class per tab
 * in tab order. A tab change moves the pager to the tab's index and rebuilds the options menu, and
 * a page change sets the current tab.
 */
package helper;

import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Joins a TabHost to a ViewPager: each tab is a page holding a fragment, a tap on a tab turns the
 * pager, a swipe selects the tab, and either way the options menu is built anew for the new tab.
 */
public class TabPagerHelper extends FragmentPagerAdapter
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, TabHost.TabContentFactory {
    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Index i holds the fragment class for tab i, so tab indexes and pager positions must stay
     * equal.
     */
    private final ArrayList<Class<? extends Fragment>> tabs = new ArrayList<>();

    public TabPagerHelper(FragmentActivity activity, TabHost tabHost, ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<? extends Fragment> fragmentClass) {
        // The pager shows the content, so the tab's own content is an empty view.
        tabSpec.setContent(this);
        tabs.add(fragmentClass);
        tabHost.addTab(tabSpec);
        // Tells the pager that the page count has grown, so that the new page can be shown.
        notifyDataSetChanged();
    }

    @Override
    public View createTabContent(String tag) {
        return new View(activity);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is made by class name with no arguments; the adapter asks for one only
        // when it has none for that position.
        return Fragment.instantiate(activity, tabs.get(position).getName());
    }

    @Override
    public void onTabChanged(String tabId) {
        viewPager.setCurrentItem(tabHost.getCurrentTab());
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
