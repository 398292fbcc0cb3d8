/*
 * Callback that reports the tapped row's position and its view.
 */
package keys.slime.draw;

import android.view.View;

public interface ClickListener {
    void onPositionClicked(int position, View view);
}
