/*
 * Lists the titles the manager has won in a horizontal list and shows a count for each title type.
 * Seasons come from the manager history map. Their keys are copied into a sorted set and walked
 * newest first, once per title type, in the order 4, 3, 0, 1, so the list is grouped by title and
 * each group runs from the latest to the earliest season. The counters from those passes fill four
 * summary text views before the adapter receives the list.
 */
package app.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Bundle;

import app.listeners.ScreenActionClickListener;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.helpers.TitleListItem;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.managerhistory.SeasonStatistics;

import adapters.TitleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class SeasonTitlesDialog extends DialogFragment {
    public RecyclerView seasonList;

    public SeasonTitlesDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = this.requireDialog();
        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        // Recomputed on every resume to 80% of screen width and 90% of height.
        dialog.getWindow().setLayout((int) (screenWidth * 0.8d), (int) (screenHeight * 0.9d));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(2131296377).setOnClickListener(new ScreenActionClickListener(11, this));
        this.seasonList = (RecyclerView) view.findViewById(2131297206);
        this.seasonList.setHasFixedSize(true);
        // Orientation 0 is horizontal and not reversed, so items run in list order from the start
        // edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.seasonList.setLayoutManager(linearLayoutManager);
        ArrayList<TitleListItem> arrayList = new ArrayList<>();
        int titleCount4 = 0;
        int titleCount3 = 0;
        int titleCount0 = 0;
        int titleCount1 = 0;
        HashMap<Integer, SeasonStatistics> seasons = Manager.getInstance().getManagerHistory().getSeasons();
        Set<Integer> keySet = seasons.keySet();
        // HashMap keys have no order, so a TreeSet copy sorts the seasons ascending and
        // descendingSet walks them newest first.
        TreeSet<Integer> treeSet = new TreeSet<>(keySet);
        // One pass per title type, newest season first
        for (Integer season : treeSet.descendingSet()) {
            int intValue = season;
            // A season adds one item in every pass whose title it won. For example, season 3
            // winning types 4 and 0 and season 5 winning type 4 give items (4, season 5), (4,
            // season 3), (0, season 3) and counts 2, 0, 1, 0.
            if (seasons.get(season).isTitleWon(4)) {
                String titleName = getString(2131820645);
                // The label is the season key itself, as text.
                String seasonLabel = "" + intValue;
                String teamName = seasons.get(season).getTeamName();
                arrayList.add(new TitleListItem(2131231134, titleName, seasonLabel, teamName));
                titleCount4++;
            }
        }
        for (Integer season : treeSet.descendingSet()) {
            int intValue = season;
            if (seasons.get(season).isTitleWon(3)) {
                String titleName = getString(2131820939);
                String seasonLabel = "" + intValue;
                String teamName = seasons.get(season).getTeamName();
                arrayList.add(new TitleListItem(2131231133, titleName, seasonLabel, teamName));
                titleCount3++;
            }
        }
        for (Integer season : treeSet.descendingSet()) {
            int intValue = season;
            if (seasons.get(season).isTitleWon(0)) {
                String titleName = getString(2131820769);
                String seasonLabel = "" + intValue;
                String teamName = seasons.get(season).getTeamName();
                arrayList.add(new TitleListItem(2131231131, titleName, seasonLabel, teamName));
                titleCount0++;
            }
        }
        for (Integer season : treeSet.descendingSet()) {
            int intValue = season;
            if (seasons.get(season).isTitleWon(1)) {
                String titleName = getString(2131821128);
                String seasonLabel = "" + intValue;
                String teamName = seasons.get(season).getTeamName();
                arrayList.add(new TitleListItem(2131231132, titleName, seasonLabel, teamName));
                titleCount1++;
            }
        }
        ((TextView) view.findViewById(2131296452)).setText("" + titleCount4);
        ((TextView) view.findViewById(2131297029)).setText("" + titleCount3);
        ((TextView) view.findViewById(2131296641)).setText("" + titleCount0);
        ((TextView) view.findViewById(2131297329)).setText("" + titleCount1);
        TitleAdapter titleAdapter = new TitleAdapter();
        // The items are set straight on the adapter's field before the adapter is attached.
        titleAdapter.items = arrayList;
        this.seasonList.setAdapter(titleAdapter);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Non-cancelable, so back presses and outside taps do not close it; only the close
        // button's listener or code does.
        View inflate = layoutInflater.inflate(2131492960, viewGroup);
        setCancelable(false);
        return inflate;
    }
}
