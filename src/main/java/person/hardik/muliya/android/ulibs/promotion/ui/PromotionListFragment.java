/*
 * Shows the promotion items passed in through its arguments in a RecyclerView. newInstance stores
 * the list under "param1", and onCreate reads it back into items. onActivityCreated runs after
 * onCreateView has inflated the layout, finds the RecyclerView, and sets a PromotionListAdapter
 * over items. A host that implements PromotionCallback is held from onAttach until onDetach.
 */
package person.hardik.muliya.android.ulibs.promotion.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import person.hardik.muliya.android.ulibs.R;

import java.util.ArrayList;

public class PromotionListFragment extends Fragment {
    private PromotionCallback listener;
    private ArrayList<AppPromotionListItem> items;

    /**
     * The list goes into the arguments Bundle, not a field, so the framework can restore it when
     * it recreates the fragment.
     */
    public static PromotionListFragment newInstance(ArrayList<AppPromotionListItem> items) {
        PromotionListFragment fragment = new PromotionListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("param1", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_sugestion_list, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PromotionCallback) {
            // listener is set only when the host implements PromotionCallback; otherwise it stays
            // null.
            this.listener = (PromotionCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must come from newInstance. Without arguments items stays null, and the
        // adapter's getItemCount would then throw.
        if (getArguments() != null) {
            this.items = getArguments().getParcelableArrayList("param1");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView returned the inflated layout, which must
        // contain appInstallRecyclerView as a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.appInstallRecyclerView);
        recyclerView.setAdapter(new PromotionListAdapter(this.items));
    }
}
