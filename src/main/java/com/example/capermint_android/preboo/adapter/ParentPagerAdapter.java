/*
 * Feeds a view pager four fixed fragments and their titles. The constructor builds each fragment
 * once, and getItem, getCount and getPageTitle then read the fragment array and the caller's title
 * array at the same position.
 */
package com.example.capermint_android.preboo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.capermint_android.preboo.fragments.LoadingFragment;
import com.example.capermint_android.preboo.fragments.ParentActivityFragment;
import com.example.capermint_android.preboo.fragments.ParentDownloadFragment;
import com.example.capermint_android.preboo.fragments.ParentMessagesFragment;
import com.example.capermint_android.preboo.fragments.ParentsCalenderFragment;

public class ParentPagerAdapter extends FragmentPagerAdapter {

    private CharSequence titles[];
    /**
     * Array order is tab order, and getCount reports the array's length.
     */
    LoadingFragment[] tabFragments;

    public ParentPagerAdapter(FragmentManager fragmentManager, CharSequence[] tabTitles) {
        super(fragmentManager);
        this.titles = tabTitles;

        // The tab count is fixed at 4. tabTitles must hold at least four entries, because getPageTitle
        // indexes it with the same positions.
        tabFragments = new LoadingFragment[4];

        tabFragments[0] = new ParentActivityFragment();
        tabFragments[1] = new ParentsCalenderFragment();
        tabFragments[2] = new ParentMessagesFragment();
        tabFragments[3] = new ParentDownloadFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor, never a new one; a position outside 0–3
        // throws ArrayIndexOutOfBoundsException.
        return tabFragments[position];
    }

    @Override
    public int getCount() {
        return tabFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position as the fragment, so tab n shows titles[n].
        return titles[position];
    }
}
