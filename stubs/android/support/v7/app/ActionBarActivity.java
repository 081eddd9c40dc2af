// Stand-in for the support library's ActionBarActivity, which no reachable registry serves:
// the platform Activity draws the action bar, and MainActivity uses nothing beyond it.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
