package person.hardik.muliya.android.ulibs.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Suppresses warnings for the deprecated PreferenceActivity base.
 */
@SuppressWarnings("deprecation")
public abstract class DelegatePreferenceActivity extends
		PreferenceActivity
{
	/**
	 * Created lazily on first use, so every override below shares the one delegate of this
	 * activity.
	 */
	private AppCompatDelegate delegate;

	private AppCompatDelegate getDelegate()
	{
		if (delegate == null) delegate = AppCompatDelegate.create(this, null);
		return delegate;
	}

	public ActionBar getSupportActionBar()
	{
		return getDelegate().a();
	}

	@Override
	public void addContentView(final View view, final ViewGroup.LayoutParams params)
	{
		getDelegate().b(view, params);
	}

	@Override
	public MenuInflater getMenuInflater()
	{
		return getDelegate().b();
	}

	@Override
	public void invalidateOptionsMenu()
	{
		getDelegate().e();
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
		// Here the delegate calls run before super.onCreate. The other lifecycle hooks call super
		// first and the delegate after.
		getDelegate().h();
		getDelegate().a(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getDelegate().f();
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		getDelegate().b(savedInstanceState);
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		getDelegate().d();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		getDelegate().c();
	}

	@Override
	protected void onTitleChanged(final CharSequence title, final int color)
	{
		super.onTitleChanged(title, color);
		getDelegate().setTitle(title);
	}

	/**
	 * The content view overloads go only to the delegate and never to PreferenceActivity's own
	 * setContentView.
	 */
	@Override
	public void setContentView(final int layoutResID)
	{
		getDelegate().b(layoutResID);
	}

	@Override
	public void setContentView(final View view)
	{
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params)
	{
		getDelegate().a(view, params);
	}
}
