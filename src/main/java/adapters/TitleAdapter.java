/*
 * Binds a list of TitleListItem records to cards inflated from item_title. onCreateViewHolder
 * inflates a card, and its TitleViewHolder looks up the four views once. onBindViewHolder copies
 * one item's image resource and three texts into those views. The adapter reads items on every
 * count and every bind, so the list must stay non-null for as long as the RecyclerView uses the
 * adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.TitleListItem;

import java.util.ArrayList;

/**
 * Shows one card per title won: the trophy image, the title, the season and the team. items must
 * be set before the list is shown.
 */
public final class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
    public ArrayList<TitleListItem> items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(TitleViewHolder holder, int position) {
        TitleListItem item = items.get(position);
        holder.imageView.setImageResource(item.imageResource);
        holder.titleView.setText(item.titleName);
        holder.seasonView.setText(item.seasonLabel);
        holder.teamView.setText(item.teamName);
    }

    @Override
    public final TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself; the parent is still
        // passed so the card's layout params are built for it.
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new TitleViewHolder(card);
    }

    /**
     * The views of one title card.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView seasonView;
        public final TextView teamView;

        public TitleViewHolder(View card) {
            // The views are looked up once per holder and then reused on every bind of a recycled
            // card, which avoids a findViewById pass per bind.
            super(card);
            imageView = card.findViewById(R.id.title_image);
            titleView = card.findViewById(R.id.title_name);
            seasonView = card.findViewById(R.id.title_season);
            teamView = card.findViewById(R.id.title_team);
        }
    }
}
