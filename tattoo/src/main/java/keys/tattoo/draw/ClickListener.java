/*
 * Callback that row holders use to report a click with its position and view.
 */
package keys.tattoo.draw;

import android.view.View;

public interface ClickListener {
    public void onPositionClicked(int position, View v);
}
