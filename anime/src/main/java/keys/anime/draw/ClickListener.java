package keys.anime.draw;

import android.view.View;

public interface ClickListener {
    /**
     * itemId is an adapter position; it may be -1 or the placeholder row.
     */
    void onPositionClicked(int itemId, View view);
}
