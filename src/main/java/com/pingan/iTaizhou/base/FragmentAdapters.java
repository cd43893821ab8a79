/*
 * Pager adapter over a fragment list and a matching title list owned by the caller; both are kept
 * by reference, so later changes to them are seen by the adapter.
 */
package com.pingan.iTaizhou.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapters extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;
    public FragmentAdapters(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // An index beyond the list returns null instead of throwing.
        return fragments!=null && fragments.size() > position ? fragments.get(position):null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be shorter than the fragments list; a missing title comes back as an
        // empty string.
        return titles!=null && titles.size() > position ? titles.get(position):"";
    }
}
