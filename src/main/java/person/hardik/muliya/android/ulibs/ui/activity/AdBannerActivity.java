/*
 * Sets the layout the subclass names, places a smart banner in the adContainer view when the
 * layout has one, and passes pause, resume and destroy on to that banner. Both onCreate overloads
 * are final and go through setUpContent, which sets the content, builds the banner, then calls
 * onStateRestored if there is saved state. The resumed flag is set in onResume and cleared in
 * onPause, and runWhenResumed uses it to decide whether to run work at once or queue it until
 * onPostResume. The fragment helpers wrap support fragment transactions and can hide the currently
 * visible fragment behind a back-stack entry.
 */
package person.hardik.muliya.android.ulibs.ui.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import person.hardik.muliya.android.ulibs.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that hosts an optional banner in the R.id.adContainer view and queues work until
 * the activity is resumed.
 */
public abstract class AdBannerActivity extends AppCompatActivity
{
	/**
	 * Set true in onResume and false in onPause; runWhenResumed reads it through
	 * isActivityResumed.
	 */
	boolean resumed;
	/**
	 * Stays null when getLayoutResId returns null or the layout has no adContainer, so each
	 * lifecycle call on it checks for null; BannerAdListener also reads it in this package.
	 */
	AdView adView;
	private boolean restoring;
	/**
	 * Queued runnables run in the order they were added.
	 */
	private List<Runnable> pendingActions;

	public AdBannerActivity()
	{
		this.pendingActions = new ArrayList<>();
	}

	private void executePendingActions()
	{
		for (final Runnable pendingAction : this.pendingActions)
			pendingAction.run();
	}

	/**
	 * Tags the fragment with its canonical class name and goes through replaceFragment, so
	 * anything already in the container is replaced.
	 */
	protected void addFragment(final int container, final Fragment fragment, final Fragment visibleFragment)
	{
		replaceFragment(container, fragment, fragment.getClass()
				.getCanonicalName(), visibleFragment);
	}

	protected void addFragmentWithTag(final int container, final Fragment fragment, final String tag,
			final Fragment visibleFragment)
	{
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(container, fragment, tag);
		if (visibleFragment != null)
		{
			ft.hide(visibleFragment);
			ft.addToBackStack(tag);
		}
		ft.commit();
	}

	/**
	 * The banner is built only after setContentView, because it looks up adContainer in the
	 * inflated layout; a null layout id skips both steps.
	 */
	protected void setUpContent(final Bundle savedInstanceState)
	{
		final Integer layoutResId = this.getLayoutResId();
		if (layoutResId != null)
		{
			this.setContentView(layoutResId);
			this.setUpAdBanner();
		}
		if (savedInstanceState != null)
		{
			this.restoring = true;
			this.onStateRestored(savedInstanceState);
		}
		else this.restoring = false;
	}

	/**
	 * Execute given runnable immediately if activity is resumed or add it to runnable queue.
	 * @param runnable runnable to be executed.
	 */
	public void runWhenResumed(final Runnable runnable)
	{
		if (this.isActivityResumed()) runnable.run();
		else this.pendingActions.add(runnable);
	}

	/**
	 * With a null visibleFragment the replace is committed without a back-stack entry.
	 */
	protected void replaceFragment(final int container, final Fragment fragment, final String tag,
			final Fragment visibleFragment)
	{
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(container, fragment, tag);
		if (visibleFragment != null)
		{
			ft.hide(visibleFragment);
			ft.addToBackStack(tag);
		}
		ft.commit();
	}

	/**
	 * Hook that is empty by default and is called only with a non-null saved state, after the
	 * content and banner are set up.
	 */
	protected void onStateRestored(final Bundle savedInstanceState)
	{
	}

	protected abstract Integer getLayoutResId();

	@Override
	public void onBackPressed()
	{
		final FragmentManager fm = this.getFragmentManager();
		if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
		else super.onBackPressed();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setUpContent(savedInstanceState);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState, final PersistableBundle persistentState)
	{
		super.onCreate(savedInstanceState, persistentState);
		this.setUpContent(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		// Destroys the banner before the activity is torn down.
		if (this.adView != null) this.adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		this.resumed = false;
		if (this.adView != null) this.adView.pause();
		super.onPause();
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		// onResume has already set resumed to true, so a runnable that calls runWhenResumed runs
		// at once rather than adding to the list during iteration; clearing afterwards runs each
		// action only once.
		this.executePendingActions();
		this.pendingActions.clear();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.resumed = true;
		if (this.adView != null) this.adView.resume();
	}

	protected void setUpAdBanner()
	{
		final ViewGroup container = (ViewGroup) this.findViewById(R.id.adContainer);
		if (container != null)
		{
			this.adView = new AdView(this);
			container.addView(this.adView);
			this.adView.setAdUnitId(this.getString(R.string.ad_unit_id));
			this.adView.setAdSize(AdSize.SMART_BANNER);
			// Hidden until BannerAdListener reports a loaded ad, so no empty banner is shown while
			// loading or after a failure.
			this.adView.setVisibility(View.GONE);
			this.adView.setAdListener(new BannerAdListener(this));
			final AdRequest.Builder adBuilder = new AdRequest.Builder();
			this.adView.loadAd(adBuilder.build());
		}
	}

	public boolean isActivityResumed()
	{
		return this.resumed;
	}
}
