package com.fennorel.alldownloader;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.MultiSelectorBindingHolder;
import com.bignerdranch.android.multiselector.SelectableHolder;

/**
 * Holder whose background follows selection state. selectedColor and normalColor hold resource ids
 * passed to setBackgroundResource, not colour values.
 */
public class SelectableItemHolder extends MultiSelectorBindingHolder
    implements SelectableHolder {

    private MultiSelector selectionTracker;
    private boolean selected = false;
    
    private int selectedColor;
    private int normalColor;
    
    public SelectableItemHolder(View itemView, MultiSelector selectionTracker) {
        super(itemView, selectionTracker);
        this.selectionTracker = selectionTracker;
        
        // The selected state uses a colour resource and the normal state a selector drawable. Both
        // are set here so updateBackground never applies an id of 0.
        applySelectedColor(R.color.checkedListItem);
        applyNormalColor(R.drawable.item_background_sellector);
    }

    /**
     * Sets the background used while the item is selected and applies it
     * right away if the item is currently selected.
     */
    public void applySelectedColor(int color) {
        this.selectedColor = color;
        // The new resource is shown at once only while selectionTracker.isSelected reports true for this
        // position. Otherwise it waits for updateBackground.
        if (selectionTracker.isSelected(getAdapterPosition(), 0L)) {
            itemView.setBackgroundResource(color);
        }
    }

    public void applyNormalColor(int color) {
        normalColor = color;
        // The mirror case: shown at once only while selectionTracker.isSelected reports false for this
        // position.
        if (!selectionTracker.isSelected(getAdapterPosition(), 0L)) {
            itemView.setBackgroundResource(normalColor);
        }
    }

    /**
     * Called when the selected item changes. A subclass may wish to override this method
     * to set a checked property or otherwise give visual indication to a selected state.
     */
    public void onSelectionChanged() {
    }

    /**
     * onSelectionChanged fires only on a real change. Since selected starts false, a first call
     * with false does nothing.
     */
    @Override
    public void setActivated(boolean selected) {
        boolean changed = selected != this.selected;
        this.selected = selected;
        if (changed) {
            onSelectionChanged();
        }
    }

    @Override
    public boolean isActivated() { return selected; }

    @Override
    public boolean isSelectable() { return selectionTracker.isSelectable(); }

    public void updateBackground() {
        int color = selectionTracker.isSelected(getAdapterPosition(), 0L) ? selectedColor : normalColor;
        itemView.setBackgroundResource(color);
    }

    /**
     * The argument is ignored; every call repaints from selectionTracker.
     */
    @Override
    public void setSelectable(boolean draggingItems) {
        updateBackground();
    }
}
