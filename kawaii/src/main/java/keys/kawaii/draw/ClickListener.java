/*
 * Callback for a tapped list row, given its adapter position and the tapped view.
 */
package keys.kawaii.draw;

import android.view.View;

public interface ClickListener {
    void onPositionClicked(int position, View view);
}
