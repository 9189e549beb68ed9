/*
 * Recreates AppPromotionListItem objects from a Parcel through the item's Parcel constructor, and
 * creates typed arrays of a given size.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class PromotionItemCreator implements Parcelable.Creator<AppPromotionListItem> {

    public AppPromotionListItem createItem(Parcel in) {
        return new AppPromotionListItem(in);
    }

    public AppPromotionListItem[] createItemArray(int size) {
        return new AppPromotionListItem[size];
    }

    /**
     * These framework callbacks hand off to the public helpers above.
     */
    @Override
    public AppPromotionListItem createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public AppPromotionListItem[] newArray(int size) {
        return createItemArray(size);
    }
}
