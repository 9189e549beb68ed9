/*
 * Builds a list of promotion items from three hard-coded package names, keeping each one for which
 * AppUtils.isPackageInstalled returns false. getPromotionItems calls the three private builders in
 * a fixed order and keeps the non-null results, so the list has zero to three items in that order.
 * showPromotions uses PromotionListAdapter's public create and bind methods without a RecyclerView
 * and inflates one row per item into a given ViewGroup. hasPromotions rebuilds the whole list on
 * every call, so its answer follows the install state at that moment.
 */
package person.hardik.muliya.android.ulibs.promotion;

import android.content.Context;
import android.view.ViewGroup;

import person.hardik.muliya.android.ulibs.R;

import java.util.ArrayList;

import person.hardik.muliya.android.ulibs.promotion.ui.AppPromotionListItem;
import person.hardik.muliya.android.ulibs.promotion.ui.ItemViewHolder;
import person.hardik.muliya.android.ulibs.promotion.ui.PromotionListAdapter;
import person.hardik.muliya.android.ulibs.util.AppUtils;

public class AppPromotions {
    // Only apps that are not installed yet are promoted.
    public static final ArrayList<AppPromotionListItem> getPromotionItems(Context context) {
        ArrayList<AppPromotionListItem> arrayList = new ArrayList<>();
        // Each builder returns null when its package is reported installed, and the null checks
        // keep the list free of nulls, because the adapter dereferences every item when it binds.
        AppPromotionListItem lmdItem = buildAllDownloaderItem(context);
        if (lmdItem != null) arrayList.add(lmdItem);
        AppPromotionListItem dfiItem = buildFunnyImagesItem(context);
        if (dfiItem != null) arrayList.add(dfiItem);
        AppPromotionListItem jumpingFrogItem = buildJumpingFrogItem(context);
        if (jumpingFrogItem != null) arrayList.add(jumpingFrogItem);
        return arrayList;
    }

    /**
     * Appends one inflated row per item after any children viewGroup already has; rows are created
     * once and are not recycled.
     */
    public static void showPromotions(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ArrayList<AppPromotionListItem> items = getPromotionItems(context);
        // With an empty list nothing is inflated and viewGroup is left unchanged.
        if (!items.isEmpty()) {
            PromotionListAdapter adapter = new PromotionListAdapter(items);
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // The adapter ignores viewType because every row uses one layout, so 0 is passed.
                // Each pass inflates a new holder whose view is not yet attached to viewGroup.
                ItemViewHolder holder = adapter.createItemViewHolder(viewGroup, 0);
                adapter.bindItemViewHolder(holder, i);
                // Inflation used attachToRoot false, so this addView is what places the bound row
                // in the group.
                viewGroup.addView(holder.getView());
            }
        }
    }

    /**
     * Builds the full list only to test for emptiness, which costs one install check per candidate
     * package.
     */
    public static final boolean hasPromotions(Context context) {
        return !getPromotionItems(context).isEmpty();
    }

    /**
     * Returns null when the package is reported installed; otherwise returns an item built from a
     * launcher drawable, the package name, and name and description string resources.
     */
    private static AppPromotionListItem buildAllDownloaderItem(Context context) {
        AppPromotionListItem lmdItem = null;
        if (!AppUtils.isPackageInstalled(context, "com.fennorel.alldownloader")) {
            lmdItem = new AppPromotionListItem(
                    R.drawable.ic_lmd_launcher,
                    "com.fennorel.alldownloader",
                    R.string.appName_lmd,
                    R.string.appDes_lmd);
        }
        return lmdItem;
    }

    /**
     * Same pattern as buildAllDownloaderItem, for the second package.
     */
    private static AppPromotionListItem buildFunnyImagesItem(Context context) {
        AppPromotionListItem dfiItem = null;
        if (!AppUtils.isPackageInstalled(context, "com.fennorel.funny.images")) {
            dfiItem = new AppPromotionListItem(
                    R.drawable.ic_dfi_launcher,
                    "com.fennorel.funny.images",
                    R.string.appName_dfi,
                    R.string.appDes_dfi);
        }
        return dfiItem;
    }

    /**
     * Same pattern again, for the third package; it is the last item in the list.
     */
    private static AppPromotionListItem buildJumpingFrogItem(Context context) {
        AppPromotionListItem jfItem = null;
        if (!AppUtils.isPackageInstalled(context, "com.fennorel.jumping.frog")) {
            jfItem = new AppPromotionListItem(
                    R.drawable.ic_jump_frog_launcher,
                    "com.fennorel.jumping.frog",
                    R.string.appName_frog,
                    R.string.appDes_frog);
        }
        return jfItem;
    }
}
