/*
 * Feeds a list of promotion items to a RecyclerView, with one row layout for every position. Its
 * create and bind steps are also public methods, so AppPromotions.showPromotions can build rows
 * without a RecyclerView. Binding fills the icon, name and description and attaches a fresh click
 * listener for that item.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import person.hardik.muliya.android.ulibs.R;

import java.util.ArrayList;

public class PromotionListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Kept as the reference passed in, not a copy; getItemCount reads its current size.
     */
    ArrayList<AppPromotionListItem> items;

    public PromotionListAdapter(ArrayList<AppPromotionListItem> items) {
        this.items = items;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the context and layout params, but with attachToRoot false the
        // caller must attach the view. viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_apps_promotion_list_item, parent, false);
        return new ItemViewHolder(v);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // position must lie in 0..size-1, or ArrayList.get throws. Each bind sets a new listener
        // tied to this item, so a recycled row opens the package it now shows.
        AppPromotionListItem item = this.items.get(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.title.setText(item.getName());
        holder.subtitle.setText(item.getDescription());
        holder.view.setOnClickListener(new ItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
