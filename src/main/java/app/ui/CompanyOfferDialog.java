/*
 * Lists company offers from the static companyOffers list as a three-column table and applies the
 * confirmed one to BoardOfDirectorsActivity. onCreate reads the "resultCode" and "title"
 * arguments. onViewCreated builds one row per offer and wires CompanyOfferActionListener to the
 * buttons and rows, and onResume sizes the window. Row clicks store selectedOffer and selectedRow.
 * A result of 0 copies that offer into the Manager singleton and into either the broadcasting or
 * the sponsor fields of the activity, depending on resultCode.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.listeners.ViewTouchListener;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.BoardOfDirectorsActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.CompanyOffer;

import java.util.ArrayList;

import tasks.DelayedRunnable;

public class CompanyOfferDialog extends DialogFragment implements DialogResultListener {
    /**
     * Static and shared by every instance. onViewCreated reads it and casts each element to
     * CompanyOffer, so it must be set before the view is built.
     */
    public static ArrayList companyOffers;
    /**
     * Guards the delayed task in onResume so each instance posts it only once, not on every
     * resume.
     */
    public boolean initialized;
    public ConstraintLayout selectionLayout;
    public String title;
    public ImageView logoImage;
    public TableLayout offersTable;
    public TableLayout.LayoutParams rowParams;
    public TableRow.LayoutParams firstColumnParams;
    public TableRow.LayoutParams secondColumnParams;
    public TableRow.LayoutParams thirdColumnParams;
    /**
     * Set by row clicks in CompanyOfferActionListener. It stays null until the first pick, and
     * while it is null the confirm button does nothing.
     */
    public CompanyOffer selectedOffer;
    public TableRow selectedRow;
    public Handler handler;
    /**
     * Taken from the "resultCode" argument. 0 applies the offer as broadcasting rights and 1 as a
     * sponsor; any other value only plays the sound and dismisses.
     */
    public int resultCode;

    public CompanyOfferDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Button confirmBtn = view.findViewById(2131297672);
        Button cancelBtn = view.findViewById(2131297044);
        logoImage = view.findViewById(2131296472);
        offersTable = view.findViewById(2131297429);
        selectionLayout = view.findViewById(2131296473);
        rowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Each column uses width 0 with a weight, so the row's width is divided by weight. The
        // weights sum to 1 (0.55 + 0.25 + 0.2), so a 1000px row gives about 550, 250 and 200px.
        // One params object per column is shared by all rows.
        firstColumnParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstColumnParams.weight = 0.55f;
        secondColumnParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondColumnParams.weight = 0.25f;
        thirdColumnParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdColumnParams.weight = 0.2f;
        final TextView txtTitle = view.findViewById(2131297487);
        txtTitle.setText(title);
        confirmBtn.setOnClickListener(new CompanyOfferActionListener(this, 0));
        cancelBtn.setOnClickListener(new CompanyOfferActionListener(this, 1));
        handler = new Handler();
        // keep the header row, drop the previously added offer rows
        offersTable.removeViews(1, offersTable.getChildCount() - 1);
        for (int i = 0; i < companyOffers.size(); i++) {
            TableRow companyOfferRow = new TableRow(getContext());
            companyOfferRow.setLayoutParams(rowParams);
            companyOfferRow.setBackgroundResource(2131231124);
            // The tag carries the offer to CompanyOfferActionListener, which reads it back with
            // getTag() on click.
            companyOfferRow.setTag(companyOffers.get(i));
            TextView name = new TextView(getContext());
            name.setBackgroundResource(2131231103);
            name.setLayoutParams(firstColumnParams);
            name.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            name.setPadding((int) getResources().getDimension(2131166098), 0, 0, 0);
            name.setText(((CompanyOffer) companyOffers.get(i)).getCompanyName());
            name.setMinHeight((int)getResources().getDimension(2131165374));
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setMaxLines(1);
            // Font padding is switched off only below Android O; from O on, the default is kept.
            // The same check is repeated for each of the three cells.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                name.setIncludeFontPadding(false);
            }
            companyOfferRow.addView(name);
            TextView payment = new TextView(getContext());
            payment.setBackgroundResource(2131231103);
            payment.setLayoutParams(secondColumnParams);
            payment.setGravity(Gravity.CENTER);
            // The payment is shown followed by " M€", the same form BoardOfDirectorsActivity
            // receives on confirm.
            payment.setText(((CompanyOffer) companyOffers.get(i)).getPayment() + " M€");
            payment.setMinHeight((int)getResources().getDimension(2131165374));
            payment.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                payment.setIncludeFontPadding(false);
            }
            companyOfferRow.addView(payment);
            TextView length = new TextView(getContext());
            length.setBackgroundResource(2131231103);
            length.setLayoutParams(thirdColumnParams);
            length.setGravity(Gravity.CENTER);
            length.setText(((CompanyOffer) companyOffers.get(i)).getContractYears() + "");
            length.setMinHeight((int)getResources().getDimension(2131165374));
            length.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                length.setIncludeFontPadding(false);
            }
            companyOfferRow.addView(length);
            // Each row gets a touch listener and a click listener. The click listener with action
            // 2 updates the selection.
            companyOfferRow.setOnTouchListener(new ViewTouchListener(9, this));
            companyOfferRow.setOnClickListener(new CompanyOfferActionListener(this, 2));
            offersTable.addView(companyOfferRow);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        int w = GameHelper.getInstance().getScreenWidth(getActivity());
        int h = GameHelper.getInstance().getScreenHeight(getActivity());
        // The window is set to 90% of the screen in each dimension, with the fractions truncated:
        // a 1080x1920 screen gives 972x1728. This runs in onResume, when the dialog already
        // exists.
        requireDialog().getWindow().setLayout((int) ((double) w * 0.9), (int) ((double) h * 0.9));
        if (!initialized) {
            // The task runs 50 ms after the first resume. Because initialized is set here, later
            // resumes of the same instance do not post it again.
            new Handler().postDelayed(new DelayedRunnable(21, this), 50);
            initialized = true;
        }
    }

    // DialogResultListener
    @Override
    public final void onDialogResult(int result) {
        // Only result 0 acts. Any other result leaves the dialog open and unchanged.
        if (result == 0) {
            // The activity is used only while the fragment is added, but dismiss() runs for result
            // 0 either way.
            if (isAdded()) {
                BoardHost host = (BoardHost) getActivity();
                int dialogType = resultCode;
                CompanyOffer selectedOffer = this.selectedOffer;
                // The host activity must be a BoardOfDirectorsActivity that also implements
                // BoardHost; otherwise these casts throw ClassCastException.
                BoardOfDirectorsActivity activity = (BoardOfDirectorsActivity) host;
                // selectedOffer is non-null here, because confirm opens the question only after an
                // offer has been chosen.
                if (dialogType != 0) {
                    if (dialogType == 1) {
                        Manager.getInstance().setSelectedSponsorOffer(selectedOffer);
                        activity.txtSponsorCompany.setText(selectedOffer.getCompanyName());
                        activity.txtSponsorPayment.setText(selectedOffer.getPayment() + " M€");
                        activity.txtSponsorYears.setText(selectedOffer.getYearsOfContractFormatted());
                        // Once an offer is applied, its offers button is disabled and faded to
                        // alpha 0.5.
                        activity.btnSponsorOffers.setEnabled(false);
                        activity.btnSponsorOffers.setAlpha(0.5F);
                    }
                } else {
                    Manager.getInstance().setSelectedBroadcastingRightsOffer(selectedOffer);
                    activity.txtBroadcastingCompany.setText(selectedOffer.getCompanyName());
                    activity.txtBroadcastingPayment.setText(selectedOffer.getPayment() + " M€");
                    activity.txtBroadcastingYears.setText(selectedOffer.getYearsOfContractFormatted());
                    activity.btnBroadcastingOffers.setEnabled(false);
                    activity.btnBroadcastingOffers.setAlpha(0.5F);
                }
                AnalyticsTracker.getInstance().playSound(activity, 2);
            }
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = super.getArguments();
        if (args != null) {
            // Without arguments, resultCode stays 0, so the offer would go to broadcasting rights,
            // and title stays null.
            resultCode = args.getInt("resultCode");
            title = super.getArguments().getString("title");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492942, container);
        // Not cancelable, so the dialog closes only through the cancel button or a confirmed
        // result.
        setCancelable(false);
        return view;
    }
}
