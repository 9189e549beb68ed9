/*
 * Holds one promotion row's root view together with its icon, name and info views, looked up once
 * so that binding needs no further lookups.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import person.hardik.muliya.android.ulibs.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    final ImageView icon;
    final TextView title;
    final TextView subtitle;
    final View view;

    public ItemViewHolder(View v) {
        super(v);
        // The casts assume the row layout has these ids with these view types; a missing id leaves
        // the field null, and binding then throws.
        this.icon = (ImageView) v.findViewById(R.id.iv_app_icon);
        this.title = (TextView) v.findViewById(R.id.tv_app_name);
        this.subtitle = (TextView) v.findViewById(R.id.tv_app_info);
        this.view = v;
    }

    public View getView() {
        return this.view;
    }
}
