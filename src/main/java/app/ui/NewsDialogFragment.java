/*
 * Shows a non-cancelable dialog of season news for the country of the manager's team. The headline
 * reads "country, Round name", and two buttons stand for the country's first two leagues.
 * onViewCreated binds the views, attaches DialogButtonListener kinds 0 to 2, and renders the
 * manager's own league through showNews, tinting that league's button. showNews clears the
 * container and rebuilds it from nine news lists in a fixed order. Each non-empty list becomes a
 * bold heading, one TextView per item and a blank spacer. onResume sizes the window to 80% by 90%
 * of the screen and posts a delayed runnable only on the first resume.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.os.Bundle;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;

import tasks.DelayedRunnable;

public class NewsDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Receives the country and round text built in onViewCreated.
     */
    public TextView headlineView;
    /**
     * Holds only the views created by the latest showNews call, because each call empties it
     * first.
     */
    public LinearLayout newsContainer;
    public Button firstLeagueButton;
    public Button secondLeagueButton;

    /**
     * Set after the first onResume so the 50 ms runnable with code 27 is posted only once per
     * instance.
     */
    public boolean posted;

    public NewsDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        int finalWidth = (int) (screenWidth * 0.8);
        int finalHeight = (int) (screenHeight * 0.9);
        // Example: on a 720 × 1280 screen the window becomes 576 × 1152, the casts truncating any
        // fraction.
        requireDialog().getWindow().setLayout(finalWidth, finalHeight);
        if (!posted) {
            new Handler().postDelayed(new DelayedRunnable(27, this), 50L);
            posted = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        headlineView = view.findViewById(com.miladex.footballteammanager.R.id.tnDefence);
        newsContainer = view.findViewById(com.miladex.footballteammanager.R.id.tnW);

        firstLeagueButton = view.findViewById(com.miladex.footballteammanager.R.id.tnBudget);
        secondLeagueButton = view.findViewById(com.miladex.footballteammanager.R.id.tnSign);

        View closeButton = view.findViewById(com.miladex.footballteammanager.R.id.ResultsClose);

        // The same listener class serves all three buttons, and the int tells each instance which
        // button it belongs to.
        closeButton.setOnClickListener(new DialogButtonListener(this, 0));
        firstLeagueButton.setOnClickListener(new DialogButtonListener(this, 1));
        secondLeagueButton.setOnClickListener(new DialogButtonListener(this, 2));

        // Chains through Manager's team, league and country, so the manager must already have a
        // team in a league when the view is created.
        String newsCountryName = Manager.getInstance().getTeam().getLeague().getCountry().getName(getContext());
        // The round label is the localized "round" string, a space, then the calendar's current
        // round name; with that string as "Round" and round name "7", the headline ends in "Round
        // 7".
        String newsRoundName = getContext().getString(com.miladex.footballteammanager.R.string.round) + " " + Manager.getInstance().getCalendar().getCurrentRoundName();

        headlineView.setText(newsCountryName + ", " + newsRoundName);

        // Only the country's leagues at index 0 and 1 can be shown, and the two buttons stand for
        // them.
        League newsLeague1 = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0);
        League newsLeague2 = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(1);

        // The comparison is by reference. Any team league that is not the same object as league 0
        // falls to the else branch and shows league 1 with the second button tinted.
        if (Manager.getInstance().getTeam().getLeague() == newsLeague1) {
            showNews(newsLeague1);
            GameHelper.getInstance().applyDefaultTint(firstLeagueButton);
        } else {
            showNews(newsLeague2);
            GameHelper.getInstance().applyDefaultTint(secondLeagueButton);
        }
    }

    /**
     * Rebuilds the news list for one league. removeAllViews runs first so that switching leagues
     * replaces the content instead of appending to it. The nine sections are always considered in
     * this order: retirements, league cup champions, champions cup, national cup, promotions,
     * relegations, transfers, injuries, firings. A section with an empty list adds nothing, not
     * even its heading. Example: if only the injury list is non-empty and has 2 items, the
     * container ends with 4 views: heading, two items, spacer.
     */
    public final void showNews(League newsLeague) {
        newsContainer.removeAllViews();

        // Retirement section. Its list is read twice, once for the size check and once for the
        // loop.
        if (newsLeague.getRetirementNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.newsRetirements);

            // The heading and each item get a bottom margin of the spacingMedium dimension in
            // pixels, truncated to int by the cast.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            // Each string becomes its own TextView in list order, with no further formatting.
            for (String newsItem: newsLeague.getRetirementNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            // The empty TextView is added with default layout parameters and no margin; it only
            // widens the gap before the next section.
            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // getChampionNews feeds the section titled leagueCupNewsTitle.
        if (newsLeague.getChampionNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.leagueCupNewsTitle);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getChampionNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // Champions cup section, built the same way from getChampionsCupNews.
        if (newsLeague.getChampionsCupNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.championsCupNewsTitle);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getChampionsCupNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // National cup section from getNationalCupNews, under nationalCupNewsTitle.
        if (newsLeague.getNationalCupNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.nationalCupNewsTitle);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getNationalCupNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // Promotion section from getPromoteNews, titled newsPromotions.
        if (newsLeague.getPromoteNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.newsPromotions);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getPromoteNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // Relegation section from getRelegateNews, titled newsRelegations.
        if (newsLeague.getRelegateNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.newsRelegations);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getRelegateNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // getSignNews feeds the section titled newsTransfers.
        if (newsLeague.getSignNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.newsTransfers);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getSignNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // Injury section from getInjuryNews, titled newsInjuries.
        if (newsLeague.getInjuryNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.newsInjuries);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getInjuryNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }

        // getFireNews feeds the last section, titled newsFirings; because it is last, its spacer
        // ends the list.
        if (newsLeague.getFireNews().size() > 0) {
            TextView heading = new TextView(getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(com.miladex.footballteammanager.R.string.newsFirings);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
            newsContainer.addView(heading, layout);

            for (String newsItem: newsLeague.getFireNews()) {
                TextView textView = new TextView(getContext());
                textView.setText(newsItem);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.setMargins(0, 0, 0, (int) (getResources().getDimension(com.miladex.footballteammanager.R.dimen.spacingMedium)));
                newsContainer.addView(textView, layout2);
            }

            TextView spacing = new TextView(getContext());
            spacing.setText("");
            newsContainer.addView(spacing);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the news layout whose ids are looked up in onViewCreated; any id missing from
        // it would make those lookups return null.
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.dialog_news, container);

        // Back presses and touches outside the window do not close this dialog.
        setCancelable(false);

        return view;
    }
}
