/*
 * Gives a platform PreferenceActivity AppCompat behaviour by sending content-view, menu, action
 * bar and title calls to an AppCompatDelegate and passing lifecycle callbacks to it as well. The
 * delegate is made lazily on first use with a null callback and is then reused. In onCreate the
 * delegate's setup runs before super so that inflation goes through AppCompat; the other lifecycle
 * overrides call super first and then the delegate.
 */
package person.hardik.muliya.android.ulibs.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public abstract class DelegatePreferenceActivity extends
		PreferenceActivity
{
	private AppCompatDelegate delegate;

	private AppCompatDelegate getDelegate()
	{
		// Lazy creation means every caller, even one that runs before onCreate, gets the same
		// instance.
		if (delegate == null) delegate = AppCompatDelegate.create(this, null);
		return delegate;
	}

	public ActionBar getSupportActionBar()
	{
		return getDelegate().getSupportActionBar();
	}

	@Override
	public void addContentView(final View view, final ViewGroup.LayoutParams params)
	{
		getDelegate().addContentView(view, params);
	}

	@Override
	public MenuInflater getMenuInflater()
	{
		return getDelegate().getMenuInflater();
	}

	@Override
	public void invalidateOptionsMenu()
	{
		getDelegate().invalidateOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// AppCompat needs the view factory installed before super.onCreate, before any view is
		// inflated.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onTitleChanged(final CharSequence title, final int color)
	{
		super.onTitleChanged(title, color);
		// Keeps the AppCompat action bar title in step with the activity title.
		getDelegate().setTitle(title);
	}

	@Override
	public void setContentView(final int layoutResID)
	{
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(final View view)
	{
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params)
	{
		getDelegate().setContentView(view, params);
	}
}
