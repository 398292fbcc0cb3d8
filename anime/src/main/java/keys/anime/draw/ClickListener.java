package keys.anime.draw;

import android.view.View;

public interface ClickListener {
    /**
     * position is the adapter position; it may be -1 or the placeholder row.
     */
    void onPositionClicked(int position, View view);
}
