/*
 * Caches the child views of one received-offer row. `ReceivedOffersAdapter.onCreateViewHolder`
 * fills the fields and `onBindViewHolder` writes into them. `toString` depends on `playerNameView`
 * being set.
 */
package app.offers.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class OfferViewHolder extends ViewHolder {

    public TextView playerNameView;

    public TextView teamNameView;

    public TextView titleView;

    public TextView positionView;

    public TextView contractView;

    public TextView valueView;

    public TextView salaryView;

    public TextView ageView;

    public TextView levelView;

    public TextView detailView;

    public TextView statusView;

    public ImageView acceptButton;

    public ImageView rejectButton;

    public ProgressBar levelBar;

    public TextView offerTeamView;

    /**
     * Hides the superclass `itemView` that `super(itemView)` sets, so this field is assigned
     * separately after construction.
     */
    public View itemView;

    public ConstraintLayout itemLayout;

    public OfferViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final String toString() {
        return super.toString() + " '" + playerNameView.getText() + "'";
    }
}
