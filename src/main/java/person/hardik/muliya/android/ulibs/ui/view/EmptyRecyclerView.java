package person.hardik.muliya.android.ulibs.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView extension that allows you to specify an empty view that will be
 * displayed if the backing adapter is empty.
 * {@link #setEmptyView(View)} view will be changed
 * automatically as adapter changes depending on the state of the adapter.
 */
public class EmptyRecyclerView
		extends RecyclerView
{
	/**
	 * A single observer instance moves between adapters, so it must be unregistered from the old
	 * adapter before a new one is set.
	 */
	private final AdapterDataObserver adapterDataObserver = new EmptyRecyclerViewObserver(this);
	private View emptyView;

	/**
	 * Instantiates a new empty recycler view.
	 * @param context the context
	 */
	public EmptyRecyclerView(Context context)
	{
		super(context);
	}

	/**
	 * Instantiates a new empty recycler view.
	 * @param context the context
	 * @param attrs the attrs
	 */
	public EmptyRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Instantiates a new empty recycler view.
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	void updateEmptyState()
	{
		// With no empty view or no adapter, both visibilities are left as they are.
		if (this.emptyView != null)
		{
			Adapter<?> adapter = this.getAdapter();
			if (adapter != null)
			{
				// Exactly one of the empty view and the list is visible, and zero items shows the
				// empty view.
				final boolean emptyViewVisible = adapter.getItemCount() == 0;
				this.emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
				this.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v7.widget.RecyclerView#setAdapter(android.support.v7.widget.RecyclerView.Adapter)
	 */
	@Override
	public void setAdapter(Adapter adapter)
	{
		final Adapter<?> oldAdapter = this.getAdapter();
		// The old adapter is unregistered before super.setAdapter, because afterwards getAdapter
		// returns the new one.
		if (oldAdapter != null) oldAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
		super.setAdapter(adapter);
		if (adapter != null) adapter.registerAdapterDataObserver(this.adapterDataObserver);
		// The state is applied at once, because the observer only fires on later changes.
		this.updateEmptyState();
	}

	/**
	 * This view will be used if the adapter is empty.
	 * @param emptyView view that is displayed if adapter is empty.
	 */
	public void setEmptyView(View emptyView)
	{
		this.emptyView = emptyView;
		this.updateEmptyState();
	}
}
