/*
 * Handles a tap on a promotion row by building an app-page intent for the item's package with
 * IntentUtil. It starts that intent only when IntentUtil.canHandle approves it.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import person.hardik.muliya.android.ulibs.util.AppUtils;
import person.hardik.muliya.android.ulibs.util.IntentUtil;

class ItemClickListener implements View.OnClickListener {


    final PromotionListAdapter adapter;
    final AppPromotionListItem item;

    ItemClickListener(PromotionListAdapter adapter, AppPromotionListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = IntentUtil.createAppPageIntent(this.item.getPackageName(), context);
        // When canHandle returns false the tap is ignored, and startActivity is never called.
        if (IntentUtil.canHandle(context, intent)) {
            context.startActivity(intent);
        }
    }

}
