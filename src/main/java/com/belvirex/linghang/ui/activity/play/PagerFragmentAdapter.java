/*
 * Shows a fixed list of fragments in a ViewPager. Each fragment is added to the FragmentManager on
 * first selection; after that, page changes call onPause and onResume on the fragments directly.
 * The constructor installs the inner vpAdapter on the pager, which only adds and removes each
 * fragment's existing view. It also registers a page listener that switches fragments, updates
 * currentTab and notifies an optional PagerFragmentExtendFunc. currentTab starts at 0 and is the
 * index getCurrentFragment reads.
 */
package com.belvirex.linghang.ui.activity.play;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerFragmentAdapter  extends FragmentStatePagerAdapter {
    private static final String TAG = "PagerFragmentAdapter";
    private List<Fragment> fragments;
    private int currentTab;
    private FragmentManager fragmentManager;
    private PagerFragmentExtendFunc pagerFragmentExtendFunc;
    private ViewPager mPager;

    public PagerFragmentAdapter(final FragmentManager fm, List<Fragment> list, ViewPager pager) {
        super(fm);
        this.fragments = list;
        fragmentManager = fm;
        mPager=pager;
        // An offscreen limit equal to the list size keeps every page within range of the current
        // one, so swiping does not tear pages down.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // vpAdapter is already set here, because field initializers run after super(fm) and before
        // the rest of the constructor body.
        mPager.setAdapter(vpAdapter);
    }
    PagerAdapter vpAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment whose view is not created yet adds nothing to the container. The fragment
            // itself is still returned as the page key that isViewFromObject matches against its
            // view.
            if (fragments.get(position).getView() != null) {
                container.addView(fragments.get(position).getView());
            }
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (fragments.get(position).getView() != null) {
                container.removeView(fragments.get(position).getView());
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return ((Fragment) arg1).getView() == arg0;
        }

    };
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switchFragmentControl(position);
        if (fragments.get(position).getView() != null) {
            container.addView(fragments.get(position).getView());
        }
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
        // re-create all of them.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {


            // Switching runs before currentTab changes, so getCurrentFragment inside it still
            // returns the old page. Moving from 0 to 2 pauses fragments[0] and resumes
            // fragments[2]; then currentTab becomes 2 and the callback receives fragments[2].
            switchFragmentControl(i);
            currentTab = i;
            if (pagerFragmentExtendFunc != null) {
                pagerFragmentExtendFunc.fragmentSwitch(getCurrentFragment(), currentTab);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    public void switchFragmentControl(int i) {
        Fragment targetFrag = fragments.get(i);
        FragmentTransaction trans = obtainFragmentTransaction();
        // Pending transactions run first so that isAdded reflects fragments from earlier commits
        // that have not executed yet.
        fragmentManager.executePendingTransactions();
        if (targetFrag.isAdded()) {
            getCurrentFragment().onPause();
            targetFrag.onResume();
        } else {
            // A fragment not yet added is placed in the container with the pager's id, and nothing
            // is paused in that branch.
            trans.add(mPager.getId(), targetFrag);
        }
        trans.commit();
    }


    private FragmentTransaction obtainFragmentTransaction() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        return transaction;
    }

    public Fragment getCurrentFragment() {
        if (fragments == null) {
            return null;
        }
        return fragments.get(currentTab);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments.get(position).getView() != null) {
            container.removeView(fragments.get(position).getView());
        }
    }

    public void setpagerFragmentExtendFunc(PagerFragmentExtendFunc pagerFragmentExtendFunc) {
        this.pagerFragmentExtendFunc = pagerFragmentExtendFunc;
    }

    public interface PagerFragmentExtendFunc {
        void fragmentSwitch(Fragment fragment, int currentTab);//页面切换之后做的事情

    }



}
