/*
 * Robolectric tests of the settings screen's database export and import, and of new games started
 * from the fixed or the imported database. share writes database.json into the app's files
 * directory and offers it through a chooser. renamedWorld copies that export with one club
 * renamed. load hands a file back through the picker as a FileProvider URI whose stream is
 * registered with the shadow content resolver. A valid import is stored in PreferenceStore and
 * shown in the settings, and it feeds the world of a new game. setUp resets the PreferenceStore
 * and Manager singletons and the provider's cache. Tests that read database.json must call share
 * first.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;
import static com.miladex.footballteammanager.activities.SettingsTest.openSettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.litemodel.LiteData;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.ManagerOptionsDialog;
import app.ui.MessageDialogFragment;
import app.ui.ResultDialogFragment;
import app.ui.SelectManagerDialog;
import app.ui.SettingsFragment;
import app.ui.TeamDetailFragment;
import storage.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

/** The settings' database export and import, and new games in the fixed and the imported world. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void setUp() {
        // Dropping the static instance keeps an import stored by an earlier test from being
        // reused.
        PreferenceStore.instance = null;
        // The Manager singleton gets a new Manager, so no team, data or database mode from another
        // test remains.
        Manager.getInstance().setInstance(new Manager());
        // The provider keeps its roots in a static map; each test has its own files directory
        ((HashMap<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // The store is reset again after each test, so what this test stored does not reach tests
        // in other classes.
        PreferenceStore.instance = null;
    }

    /** Shares the database from the settings and returns the chooser the player is offered. */
    static Intent share(MainActivity main, SettingsFragment settings) throws InterruptedException {
        // The loading layout is visible straight after the click, before the export finishes; the
        // caller checks it is gone once the chooser has been started.
        settings.requireView().findViewById(R.id.buttonShareData).performClick();
        assertEquals(View.VISIBLE, settings.loadingLayout.getVisibility());
        return waitForStartedActivity(main);
    }

    /** Loads a file through the settings' picker, as the system hands it back. */
    static void load(MainActivity main, SettingsFragment settings, File file) throws IOException {
        settings.requireView().findViewById(R.id.buttonLoadData).performClick();
        // The picker is launched for a result, so it is taken from the for-result queue and must
        // be a GET_CONTENT request.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The authority is the same one the share test expects in the shared URI; the file must
        // lie under a root that provider serves.
        Uri uri = FileProvider.getUriForFile(main, "com.miladex.footballteammanager.fileprovider", file);
        // Registering the stream makes the shadow resolver hand back this file's bytes when the
        // app opens the URI.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        // The result is delivered as the system picker would deliver it, with the URI as data;
        // idle lets the read and the validation finish.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** A copy of the shared database whose first Spanish club is renamed. */
    static File renamedWorld(MainActivity main, String name) throws Exception {
        // This file exists only after share has run, so callers share first.
        File exported = new File(main.getFilesDir(), "database.json");
        String json = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
        // The name is taken from the first club of the first league of the first country in the
        // export.
        String first = new Gson().fromJson(json, LiteData.class).getCountries().get(0).getLeagues().get(0).getParticipants().get(0).getName();
        File file = new File(main.getFilesDir(), "my_world.json");
        // Replacing the name together with its quotes changes only whole JSON string values equal
        // to it, not longer names that contain it; every such occurrence is changed.
        Files.write(file.toPath(), json.replace("\"" + first + "\"", "\"" + name + "\"").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Collects every club name of a country, league by league, in the order the leagues list them.
     */
    static ArrayList<String> teamNames(Country country) {
        ArrayList<String> names = new ArrayList<>();
        for (League league : country.getLeagues())
            for (Team team : league.getParticipants()) names.add(team.getName());
        return names;
    }

    /** The team names are fixed tables; the players are drawn at random. */
    static ArrayList<String> playerNames(Country country) {
        // Comparing these lists in order tells whether two new games drew the same players.
        ArrayList<String> names = new ArrayList<>();
        for (League league : country.getLeagues())
            for (Team team : league.getParticipants())
                for (Player player : team.getAllPlayers()) names.add(player.getName());
        return names;
    }

    /** The saved-games screen, an empty slot in manager mode, and the database card given confirmed. */
    static SelectManagerDialog chooseDatabase(SelectManagerActivity slots, int databaseCardId) throws InterruptedException {
        // Slot 1 is opened, and the same numeric view id is clicked first in the options dialog
        // and then in the database dialog, after the card is selected.
        slots.findViewById(R.id.select_manager_slot1).performClick();
        ManagerOptionsDialog options = waitForFragment(slots, ManagerOptionsDialog.class);
        options.requireView().findViewById(2131297672).performClick();
        SelectManagerDialog database = waitForFragment(slots, SelectManagerDialog.class);
        database.requireView().findViewById(databaseCardId).performClick();
        database.requireView().findViewById(2131297672).performClick();
        return database;
    }

    static TeamDetailFragment newGame(int databaseCardId) throws InterruptedException {
        // Each call builds a fresh saved-games activity, so two calls in one test start two
        // separate new games.
        SelectManagerActivity slots = Robolectric.buildActivity(SelectManagerActivity.class).setup().get();
        chooseDatabase(slots, databaseCardId);
        // The game's team choice appears as a TeamDetailFragment once the database is confirmed.
        return waitForFragment(slots, TeamDetailFragment.class);
    }

    @Test
    public void shareWritesTheDatabaseAndOffersItToOtherApps() throws Exception {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);

        Intent chooser = share(main, settings);
        // Once the chooser is started, the loading layout is hidden again.
        assertEquals(View.GONE, settings.loadingLayout.getVisibility());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent wrapped in the chooser carries the file as a text stream behind a
        // content URI of the app's provider, named database.json.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.miladex.footballteammanager.fileprovider", uri.getAuthority());
        assertEquals("database.json", uri.getLastPathSegment());

        // The shared file is the world in LiteData form
        String json = new String(Files.readAllBytes(new File(main.getFilesDir(), "database.json").toPath()), StandardCharsets.UTF_8);
        // Parsing with Gson into LiteData checks the export's shape: nine countries, two leagues
        // in the first country, and a non-empty free-player list.
        LiteData world = new Gson().fromJson(json, LiteData.class);
        assertEquals(9, world.getCountries().size());
        assertEquals(2, world.getCountries().get(0).getLeagues().size());
        assertFalse(world.getFreePlayers().isEmpty());
    }

    @Test
    public void aLoadedDatabaseIsStoredAndShownUntilCleared() throws Exception {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);
        share(main, settings);
        File file = renamedWorld(main, "Imported FC");

        // After a valid load, the settings show the file's name and the clear button. The name and
        // the whole JSON, with the renamed club in quotes, are stored under separate keys.
        load(main, settings, file);
        assertEquals("my_world.json", settings.importedNameView.getText().toString());
        assertEquals(View.VISIBLE, settings.clearButton.getVisibility());
        assertEquals("my_world.json", PreferenceStore.getInstance().getString(main, "imported_data_name", null));
        assertTrue(PreferenceStore.getInstance().getString(main, "imported_data", null).contains("\"Imported FC\""));

        // Reopened, the settings show the stored name
        settings.dismiss();
        // A new settings fragment reads the name back from the store, not from the fragment that
        // was dismissed.
        settings = openSettings(main);
        assertEquals("my_world.json", settings.importedNameView.getText().toString());

        // Clearing first asks for confirmation in a MessageDialogFragment tagged "dialog_player".
        // Once confirmed, the name view is emptied, the button becomes INVISIBLE rather than GONE,
        // and the stored name is removed.
        settings.clearButton.performClick();
        idle();
        MessageDialogFragment confirm = (MessageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_player");
        assertEquals(main.getString(R.string.dialog_delete_imported_confirm), confirm.message);
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        assertEquals("", settings.importedNameView.getText().toString());
        assertEquals(View.INVISIBLE, settings.clearButton.getVisibility());
        assertNull(PreferenceStore.getInstance().getString(main, "imported_data_name", null));
    }

    @Test
    public void filesTheGameCannotPlayAreRejected() throws Exception {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);
        share(main, settings);
        // Starts from a valid export, then removes one lineup player from one club, so only that
        // club breaks the rules.
        LiteData shortTeam = new Gson().fromJson(new String(Files.readAllBytes(new File(main.getFilesDir(), "database.json").toPath()), StandardCharsets.UTF_8), LiteData.class);
        shortTeam.getCountries().get(2).getLeagues().get(1).getParticipants().get(4).getLineupPlayers().remove(0);
        // The four files fail in different ways: text that is not JSON, a database with no
        // countries, a country with a single league, and a club whose lineup is one player short.
        String[] texts = {
                "Notes, not a database",
                "{\"countries\":[],\"freePlayers\":[],\"legends\":[]}",
                // a country with one league
                "{\"countries\":[{\"name\":\"Spain\",\"type\":0,\"leagues\":[{\"name\":\"First\",\"type\":0,\"participants\":[]}]}],\"freePlayers\":[],\"legends\":[]}",
                // a club with ten players in its lineup
                new Gson().toJson(shortTeam)};

        // Each file gets its own name, so a rejected earlier file cannot be mistaken for the
        // current one.
        for (int i = 0; i < texts.length; i++) {
            File file = new File(main.getFilesDir(), "file" + i + ".json");
            Files.write(file.toPath(), texts[i].getBytes(StandardCharsets.UTF_8));
            load(main, settings, file);
            // The toast count is cumulative, so it rises to i + 1 with exactly one invalid-file
            // toast per load. Nothing is shown or stored for any file.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(main.getString(R.string.team_wizard_import_validation_invalid), ShadowToast.getTextOfLatestToast());
            assertEquals("", settings.importedNameView.getText().toString());
            assertNull(PreferenceStore.getInstance().getString(main, "imported_data_name", null));
            assertNull(PreferenceStore.getInstance().getString(main, "imported_data", null));
        }
    }

    @Test
    public void aNewGameInTheImportedWorldHasItsClubs() throws Exception {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);
        share(main, settings);
        load(main, settings, renamedWorld(main, "Imported FC"));

        // The club renamed in the first country's first league is looked up among Spain's leagues
        // in the new game's data.
        TeamDetailFragment teams = newGame(R.id.database_imported_card);
        assertTrue(teamNames(Manager.getInstance().getData().getCountry(Country.SPAIN)).contains("Imported FC"));

        // The player picks the imported club in Spain's first league and starts the game
        teams.requireView().findViewById(R.id.naya_btn_divFrance).performClick();
        // The first row after index 0 is clicked, then rows from index 1 on are scanned, each tag
        // cast to Team, and the renamed club's row is clicked.
        teams.teamTable.getChildAt(1).performClick();
        for (int i = 1; i < teams.teamTable.getChildCount(); i++)
            if (((Team) teams.teamTable.getChildAt(i).getTag()).getName().equals("Imported FC")) teams.teamTable.getChildAt(i).performClick();
        // This button launches the hub, whose intent is then started so the game is set up.
        teams.requireView().findViewById(R.id.buttonEnglish).performClick();
        start(ManagerActivity.class, waitForStartedActivity(teams.requireActivity()));
        assertEquals("Imported FC", Manager.getInstance().getTeam().getName());
        // The new game records database mode 2 for the imported world.
        assertEquals(2, Manager.getInstance().getDatabaseMode());
    }

    @Test
    public void theFixedDatabaseIsTheSameWorldInEveryNewGame() throws InterruptedException {
        // Two fixed-database games give the same Italian player names in the same order.
        newGame(R.id.database_fixed_card);
        ArrayList<String> first = playerNames(Manager.getInstance().getData().getCountry(Country.ITALY));
        newGame(R.id.database_fixed_card);
        assertEquals(first, playerNames(Manager.getInstance().getData().getCountry(Country.ITALY)));
    }

    @Test
    public void theImportedWorldWithoutAnImportIsRefused() throws InterruptedException {
        SelectManagerActivity slots = Robolectric.buildActivity(SelectManagerActivity.class).setup().get();
        // setUp leaves no stored import, so choosing the imported card is refused.
        SelectManagerDialog database = chooseDatabase(slots, R.id.database_imported_card);
        idle();

        // The refusal is a ResultDialogFragment tagged "dialog_player", and the database dialog
        // stays added so another card can be picked. Its title and text are string resources given
        // by numeric id.
        ResultDialogFragment alert = (ResultDialogFragment) slots.getSupportFragmentManager().findFragmentByTag("dialog_player");
        assertEquals(slots.getString(2131820787), alert.title);
        assertEquals(slots.getString(2131820719), alert.text);
        assertTrue(database.isAdded());
    }
}
