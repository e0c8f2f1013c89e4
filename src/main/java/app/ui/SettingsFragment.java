/*
 * Runs the settings dialog: sound and music toggles, volume, a units spinner, and the buttons for
 * the background task, file import and clearing the imported data. onViewCreated binds the views
 * to listeners and fills them from PreferenceStore, and OptionsClickListener then drives the
 * buttons. A picked file comes back through onActivityResult, where it is parsed and converted,
 * and it is stored with its name only if that succeeds. Confirming the clear dialog calls
 * onDialogResult, which removes the stored name and hides the clear button.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.HandlerCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.customviews.CustomImageButton;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.litemodel.LiteData;
import com.miladex.footballteammanager.model.Data;
import converters.LiteDataConverter;
import app.listeners.SeekBarListener;
import storage.PreferenceStore;
import tasks.DelayedRunnable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SettingsFragment extends androidx.fragment.app.DialogFragment implements DialogResultListener {
    /**
     * Set on the first resume, so the DelayedRunnable with code 22 is posted once per instance.
     */
    public boolean layoutPosted;
    public ImageButton clearButton;
    public SeekBar volumeBar;
    public CheckBox soundEffectsBox;
    public CheckBox musicBox;
    public Spinner spinner;
    public TextView importedNameView;
    /**
     * Created in onViewCreated with HandlerCallback code 3, then passed to the background task
     * that OptionsClickListener mode 1 starts.
     */
    public Handler handler;
    /**
     * Overlay that is made visible when that task starts.
     */
    public ConstraintLayout loadingLayout;

    public SettingsFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int width = GameHelper.getInstance().getScreenWidth(getActivity());
        int height = GameHelper.getInstance().getScreenHeight(getActivity());
        Dialog dialog = requireDialog();
        // The window is 80% of the screen width and 90% of its height, truncated, so 1080 by 1920
        // gives 864 by 1728.
        dialog.getWindow().setLayout((int) (((double) width) * 0.8d), (int) (height * 0.9d));
        if (!layoutPosted) {
            new Handler().postDelayed(new DelayedRunnable(22, this), 50);
            layoutPosted = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        clearButton = (ImageButton) view.findViewById(com.miladex.footballteammanager.R.id.buttonClearData);
        volumeBar = (SeekBar) view.findViewById(com.miladex.footballteammanager.R.id.seekBarVolume);
        // SeekBarListener code 4 and AudioToggleListener modes 0 and 1 are attached before the
        // saved values are applied below, so applying those values may reach the listeners.
        volumeBar.setOnSeekBarChangeListener(new SeekBarListener(4, this));
        soundEffectsBox = (CheckBox) view.findViewById(com.miladex.footballteammanager.R.id.enableSound);
        soundEffectsBox.setOnCheckedChangeListener(new AudioToggleListener(this, 0));
        musicBox = (CheckBox) view.findViewById(com.miladex.footballteammanager.R.id.enableMusic);
        musicBox.setOnCheckedChangeListener(new AudioToggleListener(this, 1));
        spinner = (Spinner) view.findViewById(com.miladex.footballteammanager.R.id.spinnerUnits);
        spinner.setSelected(false);
        // The initial selection is set without animation, before the selection listener is
        // attached.
        spinner.setSelection(0, false);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
        // Both audio options default to on when nothing is stored.
        soundEffectsBox.setChecked(PreferenceStore.getInstance().getBoolean(getContext(), "soundeffects", true));
        musicBox.setChecked(PreferenceStore.getInstance().getBoolean(getContext(), "music", true));
        PreferenceStore store = PreferenceStore.getInstance();
        Context context = getContext();
        // The preferences are loaded lazily on first access
        if (store.preferences == null) {
            store.init(context);
        }
        // Volume is read straight from the store's preferences, which is why the init check comes
        // first; it defaults to 100 when unset.
        volumeBar.setProgress(store.preferences.getInt("volume", 100));
        view.findViewById(com.miladex.footballteammanager.R.id.buttonClose).setOnClickListener(new OptionsClickListener(this, 0));
        handler = new Handler(new HandlerCallback(3, this));
        View dataButton = (CustomImageButton) view.findViewById(com.miladex.footballteammanager.R.id.buttonShareData);
        View loadButton = (CustomImageButton) view.findViewById(com.miladex.footballteammanager.R.id.buttonLoadData);
        importedNameView = view.findViewById(com.miladex.footballteammanager.R.id.importedDataName);
        loadingLayout = view.findViewById(com.miladex.footballteammanager.R.id.loadScreenLayout);
        String importedName = PreferenceStore.getInstance().getString(getContext(), "imported_data_name", null);
        // The clear button is shown only when a non-empty import name is stored; otherwise it
        // keeps the visibility set in the layout.
        if (importedName != null && importedName.length() > 0) {
            importedNameView.setText(importedName);
            clearButton.setVisibility(View.VISIBLE);
        }
        // Modes 1, 2 and 3 start the background task, open the file picker and ask to clear the
        // import.
        dataButton.setOnClickListener(new OptionsClickListener(this, 1));
        loadButton.setOnClickListener(new OptionsClickListener(this, 2));
        clearButton.setOnClickListener(new OptionsClickListener(this, 3));
    }

    @Override
    public final void onDialogResult(int mode) {
        // Only code 0, the code the clear confirmation sends, does anything. The editor is
        // initialised lazily, like the preferences.
        if (mode == 0) {
            PreferenceStore store = PreferenceStore.getInstance();
            Context context = getContext();
            if (store.editor == null) {
                store.init(context);
            }
            store.editor.remove("imported_data_name");
            store.editor.apply();
            // The name view is emptied and the clear button hidden, so the screen matches the
            // removed entry.
            importedNameView.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the file picker's request code 0 with a returned Intent is handled; a null Intent
        // is ignored.
        if (requestCode == 0 && data != null) {
            Uri uri = data.getData();
            StringBuilder text = new StringBuilder();
            try {
                InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Every line, the last one included, gets a newline, so a file holding "a" and "b"
                // becomes "a\nb\n". A read failure is only logged, and parsing goes on with
                // whatever was read.
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String fileName = "";
            try {
                // The display name comes from the provider's OpenableColumns. If the query fails,
                // the last path segment is used instead, so "/files/team.json" gives "team.json".
                Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                fileName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
            }
            String importedData = text.toString();
            Data data1 = null;
            try {
                // Gson maps the text to LiteData, and LiteDataConverter builds the full Data from
                // it. Any exception from either step shows the invalid-import toast and leaves
                // data1 null.
                LiteData liteData = new com.google.gson.Gson().fromJson(importedData, LiteData.class);
                data1 = LiteDataConverter.convert(getContext(), liteData);
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(getContext(), getString(com.miladex.footballteammanager.R.string.team_wizard_import_validation_invalid), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            // Nothing is stored unless conversion produced Data. Then the raw JSON and its name
            // are saved, the clear button appears, and logSelectContent records "database" and
            // "imported".
            if (data1 != null) {
                PreferenceStore.getInstance().putString(getContext(), "imported_data_name", fileName);
                PreferenceStore.getInstance().putString(getContext(), "imported_data", importedData);
                importedNameView.setText(fileName);
                clearButton.setVisibility(View.VISIBLE);
                GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(getContext()), "database", "imported");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.fragment_settings, container);
        // Back presses and outside touches cannot close the settings dialog; the close button,
        // wired to dismiss in OptionsClickListener mode 0, closes it.
        setCancelable(false);
        return view;
    }
}
