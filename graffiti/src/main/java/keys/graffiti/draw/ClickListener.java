/*
 * Callback that receives a tapped row's adapter position and view.
 */
package keys.graffiti.draw;

import android.view.View;

public interface ClickListener {
    void onPositionClicked(int position, View view);
}
