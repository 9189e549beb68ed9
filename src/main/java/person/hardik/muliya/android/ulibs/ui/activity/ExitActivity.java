package person.hardik.muliya.android.ulibs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import person.hardik.muliya.android.ulibs.util.AppUtils;

/**
 * Finishes at once. When launched from the recent-tasks list
 * (Intent#FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) it first starts the launch intent.
 */
public class ExitActivity extends Activity
{
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// The flag is masked out of the intent's flags, so any other flags set on the intent do
		// not affect this test.
		if ((Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ==
				(i.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)))
		{
			startActivity(AppUtils.getHomeIntent(this));
		}
		// finish() runs on every path, so this activity never stays on screen.
		finish();
	}
}
