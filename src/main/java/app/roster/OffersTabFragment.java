/*
 * Lists one kind of offer in a RecyclerView. The kind comes from the integer argument
 * "offers_tab_type", read in onCreate: 0 is sent and sent loan offers, 1 is received and received
 * loan offers, 2 is renewals and 3 is promotions. onViewCreated runs after onCreate; it fetches
 * that list from the Manager singleton and builds an adapter that gets the same ArrayList the
 * fragment keeps in offers, so changes to offers show after notifyDataSetChanged. onDialogResult
 * deletes an offer from Manager and from the list, while refreshOffers and showOfferDialog fetch a
 * fresh list and point the adapter at it.
 */
package app.roster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.ui.OffersAdapter;
import app.offers.ui.ReceivedOffersAdapter;
import services.AnalyticsTracker;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.ui.DialogResultListener;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.Offer;

import java.util.ArrayList;

public class OffersTabFragment extends Fragment implements DialogResultListener {
    /**
     * Holds an OffersAdapter for tabs 0, 2 and 3 and a ReceivedOffersAdapter for tab 1.
     * refreshOffers casts it to OffersAdapter only on tab 0, and showOfferDialog casts it to
     * ReceivedOffersAdapter, which ties that method to the received tab.
     */
    public Adapter adapter;
    /**
     * The adapter reads this same list object, so an index into it is also an adapter row
     * position.
     */
    public ArrayList<Offer> offers;
    /**
     * Tab kind taken from the arguments; it stays 0, the sent tab, when no arguments were
     * supplied.
     */
    public int offersTabType;
    public RecyclerView recyclerView;

    @Override
    public final void onDialogResult(int position) {
        Offer offer = this.offers.get(position);
        // The offer is removed from Manager first and then from the local list. The local remove
        // is by object and drops the first equal element. Example: with offers [a, b, c] and
        // position 1, b leaves both Manager and the list, and [a, c] is redrawn.
        Manager.getInstance().removeOfferOfAnyType(offer);
        this.offers.remove(offer);
        Adapter listAdapter = this.adapter;
        listAdapter.notifyDataSetChanged();
        AnalyticsTracker.getInstance().playSound(getContext(), 7);
    }

    public final void refreshOffers() {
        // Only the sent tab fetches a new list here; on the other tabs the current list is just
        // redrawn.
        if (this.offersTabType == 0) {
            this.offers.clear();
            ArrayList<Offer> sentAndSentLoanOffers = Manager.getInstance().getSentAndSentLoanOffers();
            // The fragment and the adapter must both get the new list. If only one were updated,
            // positions used in onDialogResult would no longer match the rows on screen.
            this.offers = sentAndSentLoanOffers;
            ((OffersAdapter) this.adapter).offers = sentAndSentLoanOffers;
        }
        Adapter listAdapter = this.adapter;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.offersTabType = arguments.getInt("offers_tab_type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to its container
        // itself.
        View view = layoutInflater.inflate(2131492962, viewGroup, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.offers_list);
        this.recyclerView = recyclerView;
        // Fixed size tells RecyclerView that changes to the adapter contents do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, and items are not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        int type = this.offersTabType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        ArrayList<Offer> promotionOffers = (ArrayList) Manager.getInstance().getPromotionOffers();
                        this.offers = promotionOffers;
                        this.adapter = new OffersAdapter(this, promotionOffers);
                    }
                } else {
                    ArrayList<Offer> renewalOffers = (ArrayList) Manager.getInstance().getRenewalOffers();
                    this.offers = renewalOffers;
                    this.adapter = new OffersAdapter(this, renewalOffers);
                }
            } else {
                ArrayList<Offer> receivedOffersAndReceivedLoanOffers = Manager.getInstance().getReceivedOffersAndReceivedLoanOffers();
                this.offers = receivedOffersAndReceivedLoanOffers;
                // The received adapter is set up through its fields rather than a constructor: it
                // gets this fragment in fragmentManager and the same list as offers.
                ReceivedOffersAdapter receivedOffersAdapter = new ReceivedOffersAdapter();
                receivedOffersAdapter.fragmentManager = this;
                receivedOffersAdapter.offers = receivedOffersAndReceivedLoanOffers;
                this.adapter = receivedOffersAdapter;
            }
        } else {
            ArrayList<Offer> sentAndSentLoanOffers = Manager.getInstance().getSentAndSentLoanOffers();
            this.offers = sentAndSentLoanOffers;
            this.adapter = new OffersAdapter(this, sentAndSentLoanOffers);
        }
        // Attaches whichever adapter the branch above built.
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void showOfferDialog(int id, String title, String message) {
        // The dialog targets this fragment, which implements DialogResultListener, with request
        // code 0. onDialogResult treats its argument as an index into offers.
        ResultDialogFragment dialog = ResultDialogFragment.newInstance(-1, title, message, 2131230968, id);
        FragmentManager fragmentManager = getParentFragmentManager();
        dialog.setTargetFragment(this, 0);
        dialog.show(fragmentManager, "fragment_offers_tab");
        // Right after the dialog is shown, the received list is fetched again and set on both the
        // fragment and the ReceivedOffersAdapter before the redraw.
        this.offers.clear();
        ArrayList<Offer> receivedOffersAndReceivedLoanOffers = Manager.getInstance().getReceivedOffersAndReceivedLoanOffers();
        this.offers = receivedOffersAndReceivedLoanOffers;
        Adapter listAdapter = this.adapter;
        ((ReceivedOffersAdapter) listAdapter).offers = receivedOffersAndReceivedLoanOffers;
        listAdapter.notifyDataSetChanged();
    }
}
