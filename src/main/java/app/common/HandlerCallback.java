/*
 * Routes Android Handler messages to one of several owners. The integer fixed at construction
 * picks the branch that runs and the type that the stored target is cast to. The branches deliver
 * or clear frames for a frame loader, hide a manager screen's layout, continue from the save-slot
 * screen once a manager or database has loaded, export the loaded database as JSON and share it,
 * and complete pending IPC requests by id. Each branch reads msg.what, msg.obj or msg.arg1 on its
 * own terms, so the sender must pair a handler type with a target and message of the matching
 * shape.
 */
package app.common;

import app.checks.Checks;
import app.dispatch.Dispatcher;
import app.errors.IpcRequestException;
import app.ipc.IpcConnection;
import app.ipc.IpcRequest;

import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import app.ui.SettingsFragment;
import app.ui.TeamDetailFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.activities.SelectManagerActivity;
import com.miladex.footballteammanager.activities.SelectPromanagerOfferActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.litemodel.LiteCountry;
import com.miladex.footballteammanager.litemodel.LiteData;
import com.miladex.footballteammanager.litemodel.LiteLeague;
import com.miladex.footballteammanager.litemodel.LitePlayer;
import com.miladex.footballteammanager.litemodel.LiteTeam;
import com.miladex.footballteammanager.model.Data;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.File;
import java.io.FileWriter;

/**
 * The two fields are final, so each instance serves one target for its whole life; returning true
 * tells the Handler that the message was consumed and skips the Handler's own handleMessage.
 */
public final class HandlerCallback implements Handler.Callback {
    /**
     * Selects the branch: 0 is the frame loader, 1 the manager activity, 2 manager selection, 3
     * the settings export and 4 the IPC connection; any other value reaches the default branch.
     */
    public final int handlerType;
    /**
     * Cast without a check in each branch, so a target that does not match handlerType throws
     * ClassCastException on the first message.
     */
    public final Object target;

    public HandlerCallback(int handlerType, Object target) {
        this.handlerType = handlerType;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.handlerType) {
            case 0:
                FrameLoader implementor = (FrameLoader) this.target;
                // what 1 hands a finished frame target to the loader and consumes the message;
                // what 2 clears that target through the loader's request manager but still returns
                // false, so the Handler also sees it; any other value is left unhandled.
                if (msg.what == 1) {
                    implementor.onFrameReady((FrameTarget) msg.obj);
                    return true;
                } else if (msg.what != 2) {
                    return false;
                } else {
                    implementor.requestManager.clear((FrameTarget) msg.obj);
                    return false;
                }
            case 1:
                ManagerActivity mainActivity = (ManagerActivity) this.target;
                // Only what 1 hides the main layout; every other value is still reported as
                // consumed, so nothing falls through to the Handler.
                if (msg.what != 1) {
                    return true;
                }
                mainActivity.mainLayout.setVisibility(View.GONE);
                return true;
            case 2:
                SelectManagerActivity that = (SelectManagerActivity) this.target;
                // what 0 carries the chosen Manager, which replaces the singleton's instance;
                // ManagerActivity is then opened with clear-top and single-top, so an existing
                // instance is reused and the activities above it are dropped, and this screen
                // finishes.
                if (msg.what == 0) {
                    that.backPressed = true;
                    Manager newManager = (Manager) msg.obj;
                    Manager.getInstance().setInstance(newManager);
                    Intent intent = new Intent(that, ManagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    that.startActivity(intent);
                    that.slotsLayout.setVisibility(View.GONE);
                    that.finish();
                } else if (msg.what != 2) {
                    return true;
                } else {
                    that.slotsLayout.setVisibility(View.GONE);
                    // what 2 carries loaded Data, which is stored on the Manager singleton before
                    // lastSlot picks the next step.
                    final Data data = (Data) msg.obj;
                    Manager.getInstance().setData(data);
                    final FragmentManager fragmentManager = that.getSupportFragmentManager();
                    int i = that.lastSlot;
                    // lastSlot 0 shows the team detail dialog, but only while the activity is
                    // resumed; lastSlot 1 clears the manager and opens the offer screen; any other
                    // value just leaves the data stored and the slots hidden.
                    if (i != 0) {
                        if (i == 1) {
                            Manager.getInstance().cleanManager();
                            that.backPressed = true;
                            final Intent intent2 = new Intent(that, SelectPromanagerOfferActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The extras go out under names that differ from the fields:
                            // previousSlot is sent as the database mode, loadingFlag as
                            // players_aging and deletingFlag as transfer_window.
                            Bundle bundle = new Bundle();
                            bundle.putInt("parameter_manager_level", 55);
                            bundle.putInt("parameter_selected_manager", that.selectedSlot);
                            bundle.putInt("parameter_database_mode", that.previousSlot);
                            bundle.putBoolean("players_aging", that.loadingFlag);
                            bundle.putBoolean("transfer_window", that.deletingFlag);
                            intent2.putExtras(bundle);
                            that.startActivity(intent2);
                            that.finish();
                        }
                    } else if (that.resumed) {
                        new TeamDetailFragment().show(fragmentManager, "activity_select_manager");
                    }
                }
                return true;
            case 3:
                // Exports the loaded database as JSON and offers it through a share chooser
                SettingsFragment fragment = (SettingsFragment) this.target;
                // Only what 2 carries the Data to export; any other value is consumed and ignored,
                // and the loading layout stays visible.
                if (msg.what != 2) {
                    return true;
                }
                fragment.loadingLayout.setVisibility(View.GONE);

                Data data = (Data) msg.obj;
                final Context context = fragment.getContext();
                // Builds a parallel LiteData tree for Gson to serialize, nested as countries,
                // their leagues, the teams in the order getTeamsOrderedByName(true) returns, and
                // then each team's lineup, reserve and other players in that order.
                LiteData newData = new LiteData();
                for (Country country : data.getCountries()) {
                    LiteCountry newCountry = new LiteCountry(country.getType(), country.getName(context));
                    for (League league : country.getLeagues()) {
                        LiteLeague newLeague = new LiteLeague(league.getName(context), league.getType());
                        for (Team team : league.getTeamsOrderedByName(true)) {
                            LiteTeam newTeam = new LiteTeam(team.getName(), team.getCash(), team.getTactic());
                            newTeam.setStadiumStats(team.getStadium().getCapacity(), team.getStadium().getParking(), team.getStadium().getShops(), team.getStadium().getWcs());
                            for (Player player : team.getLineupPlayers()) {
                                // Each player is copied by the same three calls: the constructor
                                // for identity, contract and position, setStats for the six skill
                                // values and setImageComposition for the five appearance parts. A
                                // new Player field is left out of the export unless it is added to
                                // all five copy loops.
                                LitePlayer newPlayer = new LitePlayer(player.getNumber(), player.getName(), player.getAge(), player.getBaseLevel(), player.getSalary(), player.getValue(), player.getContractYears(), player.getPosition());
                                newPlayer.setStats(player.getStatGoalkeeper(), player.getStatDefense(), player.getStatPass(), player.getStatFinishing(), player.getStatShot(), player.getStatDribble());
                                newPlayer.setImageComposition(player.getShirtType(), player.getSkinType(), player.getMouthAndNoseType(), player.getEyesType(), player.getHairType());
                                newTeam.addLineupPlayer(newPlayer);
                            }
                            for (Player player : team.getReservePlayers()) {
                                LitePlayer newPlayer = new LitePlayer(player.getNumber(), player.getName(), player.getAge(), player.getBaseLevel(), player.getSalary(), player.getValue(), player.getContractYears(), player.getPosition());
                                newPlayer.setStats(player.getStatGoalkeeper(), player.getStatDefense(), player.getStatPass(), player.getStatFinishing(), player.getStatShot(), player.getStatDribble());
                                newPlayer.setImageComposition(player.getShirtType(), player.getSkinType(), player.getMouthAndNoseType(), player.getEyesType(), player.getHairType());
                                newTeam.addReservePlayer(newPlayer);
                            }
                            for (Player player : team.getOtherPlayers()) {
                                LitePlayer newPlayer = new LitePlayer(player.getNumber(), player.getName(), player.getAge(), player.getBaseLevel(), player.getSalary(), player.getValue(), player.getContractYears(), player.getPosition());
                                newPlayer.setStats(player.getStatGoalkeeper(), player.getStatDefense(), player.getStatPass(), player.getStatFinishing(), player.getStatShot(), player.getStatDribble());
                                newPlayer.setImageComposition(player.getShirtType(), player.getSkinType(), player.getMouthAndNoseType(), player.getEyesType(), player.getHairType());
                                newTeam.addOtherPlayer(newPlayer);
                            }
                            newLeague.addTeam(newTeam);
                        }
                        newCountry.addLeague(newLeague);
                    }
                    newData.addCountry(newCountry);
                }
                // Free players and legends sit at the top level of LiteData, outside any team.
                for (Player player : data.getFreePlayers()) {
                    LitePlayer newPlayer = new LitePlayer(player.getNumber(), player.getName(), player.getAge(), player.getBaseLevel(), player.getSalary(), player.getValue(), player.getContractYears(), player.getPosition());
                    newPlayer.setStats(player.getStatGoalkeeper(), player.getStatDefense(), player.getStatPass(), player.getStatFinishing(), player.getStatShot(), player.getStatDribble());
                    newPlayer.setImageComposition(player.getShirtType(), player.getSkinType(), player.getMouthAndNoseType(), player.getEyesType(), player.getHairType());
                    newData.addFreePlayer(newPlayer);
                }
                for (Player player : data.getLegends()) {
                    LitePlayer newPlayer = new LitePlayer(player.getNumber(), player.getName(), player.getAge(), player.getBaseLevel(), player.getSalary(), player.getValue(), player.getContractYears(), player.getPosition());
                    newPlayer.setStats(player.getStatGoalkeeper(), player.getStatDefense(), player.getStatPass(), player.getStatFinishing(), player.getStatShot(), player.getStatDribble());
                    newPlayer.setImageComposition(player.getShirtType(), player.getSkinType(), player.getMouthAndNoseType(), player.getEyesType(), player.getHairType());
                    newData.addLegend(newPlayer);
                }
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                gsonBuilder.setPrettyPrinting();
                String jsonData = gsonBuilder.create().toJson(newData);
                try {
                    // The file name is fixed and lives in the app's private files directory, and
                    // FileWriter truncates the file, so each export overwrites the one before.
                    File jsonFile = new File(fragment.getContext().getFilesDir(), "database.json");
                    FileWriter writer = new FileWriter(jsonFile);
                    writer.append(jsonData);
                    writer.flush();
                    writer.close();

                    // FileProvider turns the private file into a content URI for the share intent;
                    // an authority that matches no declared provider makes it throw
                    // IllegalArgumentException, which the catch below swallows.
                    Uri fileUri = FileProvider.getUriForFile(fragment.getContext(), "com.miladex.footballteammanager.fileprovider", jsonFile);

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    sendIntent.setType("text/*");
                    Intent shareIntent = Intent.createChooser(sendIntent, fragment.getResources().getText(2131820761));
                    Object host = fragment.getHost();
                    // The file is already written at this point, so a detached fragment still
                    // leaves it on disk, but the exception skips both the share and the analytics
                    // event.
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    }
                    fragment.startActivity(shareIntent);

                    // Runs only after the chooser has started, so an export that fails is not
                    // counted.
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(fragment.getContext()), "database", "exported");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 4:
                // arg1 holds the id that matches this response to its pending request.
                int requestId = msg.arg1;
                // Level 3 is Log.DEBUG, so the receipt is logged only when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + requestId);
                }
                IpcConnection client = (IpcConnection) this.target;
                IpcRequest request;
                // The lookup, the removal and onRequestFinished all run under the connection's
                // monitor, so the map and the finish bookkeeping change together; a response whose
                // id is not pending, because it was already removed or never sent, is logged and
                // dropped.
                synchronized (client) {
                    request = client.pendingRequests.get(requestId);
                    if (request == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                        return true;
                    }
                    client.pendingRequests.remove(requestId);
                    client.onRequestFinished();
                }
                // The request is completed only after the lock is released, and its entry is
                // already gone from pendingRequests.
                Bundle data2 = msg.getData();
                // A true "unsupported" flag fails the request with IpcRequestException; otherwise
                // the whole Bundle goes to handleResponse.
                if (data2.getBoolean("unsupported", false)) {
                    request.fail(new IpcRequestException("Not supported by GmsCore", null));
                } else {
                    request.handleResponse(data2);
                }
                return true;
            default:
                // Only what 0 is taken here; other values return false and fall through to the
                // Handler.
                if (msg.what != 0) {
                    return false;
                }
                Dispatcher dispatcher = (Dispatcher) this.target;
                Checks.checkValue(msg.obj);
                synchronized (dispatcher.lock) {
                    throw null;
                }
        }
    }
}
