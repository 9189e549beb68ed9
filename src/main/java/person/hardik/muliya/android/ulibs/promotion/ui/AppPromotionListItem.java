/*
 * Holds one promoted app as immutable values; its name and description are string resource IDs
 * rather than text. writeToParcel and the Parcel constructor must keep the same field order (int,
 * string, int, int), because Parcel values are read back by position.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One promoted app: its icon, package, and name and description string resources.
 */
public class AppPromotionListItem implements Parcelable {
    /**
     * Android looks up this public static field, by its name CREATOR, to rebuild items from a
     * Parcel.
     */
    public static final Parcelable.Creator<AppPromotionListItem> CREATOR = new PromotionItemCreator();

    private final int iconResId;
    private final String packageName;
    private final int name;
    private final int description;

    public AppPromotionListItem(int iconResId, String packageName, int name, int description) {
        this.iconResId = iconResId;
        this.packageName = packageName;
        this.name = name;
        this.description = description;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    AppPromotionListItem(Parcel in) {
        this(in.readInt(), in.readString(), in.readInt(), in.readInt());
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getName() {
        return name;
    }

    public int getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor; swapping two of the int fields
        // would silently exchange their values.
        dest.writeInt(iconResId);
        dest.writeString(packageName);
        dest.writeInt(name);
        dest.writeInt(description);
    }
}
