/*
 * Shows a two-tab screen, Marathi first and English second, each tab a fragment held by a
 * ViewPager whose tab strip is a TabLayout. The anonymous adapter builds the fragments and takes
 * the page count and the tab labels from the titles array. Selecting the English page tells that
 * page's existing fragment to fetch its list, so the English list is requested only once its tab
 * is chosen.
 */
package com.calrifen.diwalifaralrecipesmarathi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.calrifen.diwalifaralrecipesmarathi.fragments.EnglishFragment;
import com.calrifen.diwalifaralrecipesmarathi.fragments.MarathiFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Index of the English page in titles; it must match that array's order.
     */
    private static final int TAB_ENGLISH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = {getString(R.string.tab_marathi), getString(R.string.tab_english)};
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 1 gets a MarathiFragment, so position 0 gives Marathi.
                return position == TAB_ENGLISH ? new EnglishFragment() : new MarathiFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 triggers no load here.
                if (position == TAB_ENGLISH) {
                    // the fragment the pager already holds
                    ((EnglishFragment) adapter.instantiateItem(viewPager, position)).getEnglishFaralItems();
                }
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from getPageTitle, so tab 0 reads the tab_marathi string.
        tabLayout.setupWithViewPager(viewPager);
    }
}
