/*
 * Feeds a ViewPager a sequence of fragments with titles, held in two parallel lists. Each call to
 * addFragment appends to both lists, so the i-th call supplies the page and the title at position
 * i.
 */
package com.talsafen.phone.galaxy.s1O.plus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    // Data
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    // Constructor
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Add a fragment with its title
    public void addFragment(Fragment fragment, String title) {
        // Both lists must grow together, because getPageTitle indexes titles with the same
        // position that getItem uses for fragments.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
