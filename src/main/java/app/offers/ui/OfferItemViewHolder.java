/*
 * Caches the child views of one offer row, so binding code can reach them without repeated
 * lookups. Every field starts null until the inflating code assigns it. `toString` adds the player
 * name text to the superclass description, so it needs `playerNameView` assigned first.
 */
package app.offers.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class OfferItemViewHolder extends ViewHolder {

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
     * Hides `RecyclerView.ViewHolder`'s own `itemView`, which the superclass constructor sets;
     * this field stays null until it is assigned.
     */
    public View itemView;

    public ConstraintLayout itemLayout;

    public OfferItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final String toString() {
        return super.toString() + " '" + playerNameView.getText() + "'";
    }
}
