/*
 * Callback through which list rows report a clicked adapter position and view.
 */
package keys.anime2.draw;

import android.view.View;

public interface ClickListener {
    void onPositionClicked(int position, View itemView);
}
