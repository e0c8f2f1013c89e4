/*
 * Builds player table rows on a background thread and hands each finished row to the main thread,
 * in one of two layouts chosen by mode. Mode 0 serves a SavedPlayersActivity: it walks the players
 * list in its given order, builds eight text cells, a progress bar and an action cell per player,
 * wires PlayerRowClickListener2 to the row and the action cell, and sends each row to the
 * activity's progressBarHandler, then a finish message. Any other mode serves a SeekerActivity: it
 * copies and sorts the list by the activity's sort flags, builds the same cells minus the action
 * cell, and posts rows and a closing DelayedRunnable to the main looper. The owner must be the
 * activity type that matches the mode, since every access casts it.
 */
package app.listeners;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import runnables.RowPostRunnable;
import tasks.DelayedRunnable;

import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.model.teams.Player;

import comparators.BasicPlayerComparator;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Subclasses Thread, so the row building in run happens on the new thread only when the caller
 * uses start; calling run directly builds the rows on the calling thread.
 */
public final class PlayerRowBuilderThread extends Thread {
    /**
     * Used to create every view and to format team and position names.
     */
    public final Context context;
    /**
     * Raw list whose elements are cast to Player. In mode 0, PlayerRowClickListener2 reads this
     * same list at the row index, so row i must stay at position i here until the row is clicked.
     */
    public ArrayList players;
    /**
     * Cast to SavedPlayersActivity in mode 0 and to SeekerActivity in any other mode; a mismatched
     * pair fails with ClassCastException at the first cast.
     */
    public final SafeManagerActivity owner;
    /**
     * 0 selects the saved-players layout; every other value selects the seeker layout.
     */
    public final int mode;
    /**
     * Keeps the given list reference as is; mode 0 reads it directly, and only the other mode
     * copies it before sorting.
     */
    public PlayerRowBuilderThread(final SafeManagerActivity owner, final Context context, final ArrayList players, int mode) { super(); this.mode = mode; this.owner = owner ; this.context = context; this.players = players; }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                // No sorting in this mode: the index i passed to the click listeners is a position
                // in players itself.
                for (int i = 0; i < players.size(); i++) {
                    // Row
                    final TableRow tr = new TableRow(context);
                    // The same layout params object from the activity is shared by every row it
                    // builds.
                    tr.setLayoutParams(((SavedPlayersActivity) owner).fullTableParams);
                    tr.setBackgroundResource(2131231124);

                    // Eight strings in column order: name, team, position, contract, value,
                    // salary, age, base level. Value and salary get a " M€" suffix, so a value of
                    // 12.5 shows as "12.5 M€".
                    String smallL[] = {((Player) players.get(i)).getName(), "" + ((Player) players.get(i)).getTeamName(context), "" + ((Player) players.get(i)).getPositionInString(context), "" + ((Player) players.get(i)).getYearsOfContractFormatted(), ((Player) players.get(i)).getValue() + " M€", ((Player) players.get(i)).getSalary() + " M€", "" + ((Player) players.get(i)).getAge(), "" + ((Player) players.get(i)).getBaseLevel()};

                    // Text cells
                    for (int j = 0; j < 8; j++) {
                        final TextView tv = new TextView(this.context);
                        tv.setBackgroundResource(2131231103);
                        tv.setMaxLines(1);
                        // Font padding is turned off only below API 26 (Android O).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            tv.setIncludeFontPadding(false);
                        // Layout params come from activity fields chosen by j; cells 2 and 3 share
                        // one params object, as do cells 6 and 7.
                        if (j == 0) {
                            tv.setLayoutParams(((SavedPlayersActivity) owner).nameColumnParams);
                            tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            tv.setPadding((int)(((SavedPlayersActivity) owner).getResources()).getDimension(2131166099), 0, (int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166099), 0);
                            tv.setEllipsize(TextUtils.TruncateAt.END);
                        } else if (j == 1) {
                            tv.setLayoutParams(((SavedPlayersActivity) owner).moneyColumnParams);
                            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            tv.setPadding((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166099), 0, (int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166099), 0);
                            tv.setEllipsize(TextUtils.TruncateAt.END);
                        } else if (j == 2 || j == 3) {
                            tv.setLayoutParams(((SavedPlayersActivity) owner).ageColumnParams);
                            tv.setGravity(Gravity.CENTER);
                        } else if (j == 4) {
                            tv.setLayoutParams(((SavedPlayersActivity) owner).levelColumnParams);
                            tv.setGravity(Gravity.CENTER);
                        } else if (j == 5) {
                            tv.setLayoutParams(((SavedPlayersActivity) owner).positionColumnParams);
                            tv.setGravity(Gravity.CENTER);
                        } else if (j == 6 || j == 7) {
                            tv.setLayoutParams(((SavedPlayersActivity) owner).ratingColumnParams);
                            tv.setGravity(Gravity.CENTER);
                        }
                        // The position cell replaces the default background with one of four
                        // resources for positions 0 to 3; any other position keeps the default.
                        if (j == 2) {
                            switch (((Player) players.get(i)).getPosition()) {
                                case 0:
                                    tv.setBackgroundResource(2131231116);
                                    break;
                                case 1:
                                    tv.setBackgroundResource(2131231114);
                                    break;
                                case 2:
                                    tv.setBackgroundResource(2131231117);
                                    break;
                                case 3:
                                    tv.setBackgroundResource(2131231115);
                                    break;
                            }
                        }
                        // The contract text is split on "/" and only its first part is compared:
                        // "1/3" gives "1" and switches the background, while "2/3" does not. A
                        // text with no slash is compared whole.
                        if (j == 3) {
                            String[] contractSplit = smallL[3].split("/");
                            if (contractSplit[0].equals("1"))
                                tv.setBackgroundResource(2131231104);
                        }
                        // The same minimum height is applied to every cell, the progress bar and
                        // the action frame so that the row's cells line up.
                        tv.setMinHeight((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131165374));
                        tv.setText(smallL[j]);
                        tr.addView(tv);
                    }

                    // Progress bar
                    final ProgressBar pb = new ProgressBar(new ContextThemeWrapper(context, 2131886426), null, 0);
                    pb.setBackgroundResource(2131231103);
                    pb.setLayoutParams(((SavedPlayersActivity) owner).contractColumnParams);
                    pb.setMinimumHeight((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131165374));
                    pb.setProgress(((Player) players.get(i)).getBaseLevel());
                    pb.setPadding((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166099), 0, (int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166099), 0);
                    tr.addView(pb);

                    // Action button
                    final FrameLayout actionFrame = new FrameLayout(context);
                    actionFrame.setLayoutParams(((SavedPlayersActivity) owner).statusColumnParams);
                    actionFrame.setBackgroundResource(2131231103);
                    actionFrame.setMinimumHeight((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131165374));
                    actionFrame.setPadding((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166102), 0, (int) ((SavedPlayersActivity) owner).getResources().getDimension(2131166102), 0);
                    final ImageView actionIV = new ImageView(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    actionIV.setLayoutParams(params);
                    ((FrameLayout.LayoutParams)actionIV.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
                    actionIV.setAdjustViewBounds(true);
                    // FIT_XY together with setAdjustViewBounds and the max height fixes how the
                    // image is sized inside its cell.
                    actionIV.setScaleType(ImageView.ScaleType.FIT_XY);
                    actionIV.setMaxHeight((int) ((SavedPlayersActivity) owner).getResources().getDimension(2131165376));
                    actionIV.setImageResource(2131230952);
                    actionFrame.addView(actionIV);
                    tr.addView(actionFrame);

                    // Items behavior
                    actionFrame.setOnClickListener(new PlayerRowClickListener2(PlayerRowBuilderThread.this, i, 0));
                    tr.setOnClickListener(new PlayerRowClickListener2(PlayerRowBuilderThread.this, i, 1));

                    tr.setOnTouchListener(new ViewTouchListener(2, PlayerRowBuilderThread.this));

                    // One message with what 0 per player, carrying the row; the handler receives
                    // them in list order.
                    Message m0 = new Message();
                    m0.what = 0;
                    m0.obj = tr;
                    ((SavedPlayersActivity) owner).progressBarHandler.sendMessage(m0);
                }

                // Finished
                Message m1 = new Message();
                m1.what = 1;
                ((SavedPlayersActivity) owner).progressBarHandler.sendMessage(m1);
                break;
            default:
                // Start time for the sorting duration logged below.
                long aspTime = System.currentTimeMillis();
                // A null list is replaced with an empty one, so no rows are built but the finish
                // runnable is still posted.
                if (this.players == null)
                    this.players = new ArrayList();
            // Sorting a copy leaves the caller's list and the players field in their original
            // order.
            ArrayList<Player> sortedPlayers = new ArrayList<>(this.players);
            // The flags are tested in order and only the first true one sorts, with comparator
            // keys 2, 6, 4, 10, 9, 5, 0 and 1 for flags 1 to 8. With no flag set, the copy keeps
            // the original order.
            if (((SeekerActivity)owner).sortByColumn1)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(2, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn2)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(6, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn3)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(4, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn4)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(10, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn5)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(9, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn6)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(5, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn7)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(0, ((SeekerActivity)owner).sortAscending));
            else if (((SeekerActivity)owner).sortByColumn8)
                Collections.sort(sortedPlayers, new BasicPlayerComparator(1, ((SeekerActivity)owner).sortAscending));

            Log.d("XXX_SeekerActivity", "time ordering: " + (System.currentTimeMillis() - aspTime));
            // Start time for the row-building duration logged at the end.
            long rpaTime = System.currentTimeMillis();
            Log.d("XXX_SeekerActivity", "players: " + sortedPlayers.size());

            // Same cell building as mode 0, but reading from sortedPlayers and taking layout
            // params from SeekerActivity fields.
            for (int i = 0; i < sortedPlayers.size(); i++) {
                final TableRow tr = new TableRow(context);
                tr.setLayoutParams(((SeekerActivity) owner).tableRowParams);
                tr.setBackgroundResource(2131231124);

                String smallL[] = {sortedPlayers.get(i).getName(), "" + sortedPlayers.get(i).getTeamName(context), "" + sortedPlayers.get(i).getPositionInString(context), "" + sortedPlayers.get(i).getYearsOfContractFormatted(), sortedPlayers.get(i).getValue() + " M€", sortedPlayers.get(i).getSalary() + " M€", "" + sortedPlayers.get(i).getAge(), "" + sortedPlayers.get(i).getBaseLevel()};

                for (int j = 0; j < 8; j++) {
                    final TextView tv = new TextView(context);
                    tv.setBackgroundResource(2131231103);
                    tv.setMaxLines(1);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                        tv.setIncludeFontPadding(false);
                    if (j == 0) {
                        tv.setLayoutParams(((SeekerActivity) owner).tableColumnParams1);
                        tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                        tv.setPadding((int)(((SeekerActivity) owner).getResources()).getDimension(2131166099), 0, (int) ((SeekerActivity) owner).getResources().getDimension(2131166099), 0);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                    } else if (j == 1) {
                        tv.setLayoutParams(((SeekerActivity) owner).tableColumnParams2);
                        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        tv.setPadding((int) ((SeekerActivity) owner).getResources().getDimension(2131166099), 0, (int) ((SeekerActivity) owner).getResources().getDimension(2131166099), 0);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                    } else if (j == 2 || j == 3) {
                        tv.setLayoutParams(((SeekerActivity) owner).tableColumnParams6);
                        tv.setGravity(Gravity.CENTER);
                    } else if (j == 4) {
                        tv.setLayoutParams(((SeekerActivity) owner).tableColumnParams3);
                        tv.setGravity(Gravity.CENTER);
                    } else if (j == 5) {
                        tv.setLayoutParams(((SeekerActivity) owner).tableColumnParams4);
                        tv.setGravity(Gravity.CENTER);
                    } else if (j == 6 || j == 7) {
                        tv.setLayoutParams(((SeekerActivity) owner).tableColumnParams7);
                        tv.setGravity(Gravity.CENTER);
                    }
                    if (j == 2) {
                        switch (sortedPlayers.get(i).getPosition()) {
                            case 0:
                                tv.setBackgroundResource(2131231116);
                                break;
                            case 1:
                                tv.setBackgroundResource(2131231114);
                                break;
                            case 2:
                                tv.setBackgroundResource(2131231117);
                                break;
                            case 3:
                                tv.setBackgroundResource(2131231115);
                                break;
                        }
                    }
                    if (j == 3) {
                        String[] contractSplit = smallL[3].split("/");
                        if (contractSplit[0].equals("1"))
                            tv.setBackgroundResource(2131231104);
                    }
                    tv.setMinHeight((int) ((SeekerActivity) owner).getResources().getDimension(2131165374));
                    tv.setText(smallL[j]);
                    tr.addView(tv);
                }

                // Progress bar
                final ProgressBar pb = new ProgressBar(new ContextThemeWrapper(context, 2131886426), null, 0);
                pb.setBackgroundResource(2131231103);
                pb.setLayoutParams(((SeekerActivity) owner).tableColumnParams5);
                pb.setMinimumHeight((int) ((SeekerActivity) owner).getResources().getDimension(2131165374));
                pb.setProgress(sortedPlayers.get(i).getBaseLevel());
                pb.setPadding((int) ((SeekerActivity) owner).getResources().getDimension(2131166099), 0, (int) ((SeekerActivity) owner).getResources().getDimension(2131166099), 0);
                tr.addView(pb);

                // The listener is given the sorted list along with i, and i is a position in
                // sortedPlayers, not in players.
                tr.setOnClickListener(new PlayerRowClickListener(i, 4, this, sortedPlayers));

                tr.setOnTouchListener(new ViewTouchListener(4, this));

                // A new Handler on the main looper is made for each row; posts to that looper run
                // in the order they were made.
                new Handler(Looper.getMainLooper()).post(new RowPostRunnable(PlayerRowBuilderThread.this, 3, tr));
            }

            // Finished
            new Handler(Looper.getMainLooper()).post(new DelayedRunnable(14, PlayerRowBuilderThread.this));
            // Measures only building and posting; the rows are added on the main thread after this
            // time is taken.
            Log.d("XXX_SeekerActivity", "time painting rows: " + (System.currentTimeMillis() - rpaTime));
            break;
        }
    }
}
