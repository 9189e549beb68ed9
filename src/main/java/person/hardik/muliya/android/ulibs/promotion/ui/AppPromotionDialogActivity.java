/*
 * Hosts the promotion list fragment inside an AdBannerActivity layout and finishes at once when no
 * items remain to promote.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.os.Bundle;

import person.hardik.muliya.android.ulibs.R;

import java.util.ArrayList;

import person.hardik.muliya.android.ulibs.promotion.AppPromotions;
import person.hardik.muliya.android.ulibs.ui.activity.AdBannerActivity;

public class AppPromotionDialogActivity extends AdBannerActivity {
    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        super.setUpContent(savedInstanceState);
        // Builds and adds the fragment only on first creation. After recreation the fragment
        // manager restores the fragment it added before, so adding it again would create a
        // duplicate.
        if (savedInstanceState == null) {
            ArrayList<AppPromotionListItem> list = AppPromotions.getPromotionItems(this);
            // With an empty list the activity finishes instead of showing an empty screen.
            if (list.isEmpty()) {
                finish();
                return;
            }
            addFragment(R.id.fragmentContainer, PromotionListFragment.newInstance(list), null);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_app_promotion_dialog;
    }
}
