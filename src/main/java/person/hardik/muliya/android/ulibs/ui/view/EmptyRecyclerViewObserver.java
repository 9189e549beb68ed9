/*
 * Rechecks the RecyclerView's empty state after a full change, an insert or a remove, which are
 * the events that can change the item count; range changes and moves trigger no check.
 */
package person.hardik.muliya.android.ulibs.ui.view;

import android.support.v7.widget.RecyclerView.AdapterDataObserver;

class EmptyRecyclerViewObserver
		extends AdapterDataObserver
{
	final EmptyRecyclerView recyclerView;

	EmptyRecyclerViewObserver(final EmptyRecyclerView recyclerView)
	{
		this.recyclerView = recyclerView;
	}

	@Override
	public void onChanged()
	{
		this.recyclerView.updateEmptyState();
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount)
	{
		this.recyclerView.updateEmptyState();
	}

	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount)
	{
		this.recyclerView.updateEmptyState();
	}
}
