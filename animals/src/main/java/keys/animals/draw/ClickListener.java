/*
 * Callback through which a list row reports its tapped position and view.
 */
package keys.animals.draw;

import android.view.View;

public interface ClickListener {
    void onPositionClicked(int position, View v);
}
