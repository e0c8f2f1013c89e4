/*
 * Supplies the four pages of the offers screen from one position number. getItem builds a new
 * OffersTabFragment whose only argument, "offers_tab_type", is that position. getPageTitle maps
 * the same position to a string of the activity. getCount and the title switch must agree, because
 * any position past 2 gets the promotions title.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.roster.OffersTabFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.OffersActivity;

/**
 * The four tabs of OffersActivity, each an OffersTabFragment of its own type: 0 sent, 1 received,
 * 2 renewals, 3 promotions.
 */
public final class OffersPagerAdapter extends FragmentPagerAdapter {
    public final OffersActivity activity;

    public OffersPagerAdapter(OffersActivity activity, FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state, while the neighbouring pages the pager keeps alive stay started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return 4;
    }

    @Override
    public final Fragment getItem(int position) {
        OffersTabFragment fragment = new OffersTabFragment();
        Bundle bundle = new Bundle();
        // The tab type is the page position, so the order of the pages and the numbering the tab
        // fragment uses are the same list.
        bundle.putInt("offers_tab_type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getString(R.string.offers_tab_sent);
            case 1:
                return activity.getString(R.string.offers_tab_received);
            case 2:
                return activity.getString(R.string.offers_tab_renewals);
            default:
                return activity.getString(R.string.offers_tab_promotions);
        }
    }
}
