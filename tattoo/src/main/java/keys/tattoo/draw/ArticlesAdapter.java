/*
 * Binds a list of article names to RecyclerView rows inflated from row_article. A click on a row's
 * ar_layout reaches the ClickListener with the row's adapter position. A null or empty list still
 * yields one row that keeps its inflated text. loadNewData swaps in a new list and redraws every
 * row.
 */
package keys.tattoo.draw;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ItemViewHolder> {

    private static final String TAG = "ArticlesAdapter";

    private List<String> articleList;
    Context context;
    private final ClickListener listener;

    public ArticlesAdapter(List<String> articleList, Context context, ClickListener listener) {
        this.articleList = articleList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article, parent, false);
        return new ItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // This guard keeps the placeholder row at position 0 from indexing an empty list.
        if (articleList != null && articleList.size() != 0) {
            final String name = articleList.get(position);
            holder.name.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        if (articleList == null || articleList.size() == 0) {
            return 1;
        }
        else {
            return articleList.size();
        }
    }

    /**
     * Returns null when there are no articles; otherwise the position must lie inside the list.
     */
    public String getArticle(int position) {
        if (articleList == null || articleList.size() == 0) {
            return null;
        }
        else return articleList.get(position);
    }

    /**
     * The given list is stored as is, not copied, and every row is rebound.
     */
    public void loadNewData(List<String> articleList) {
        this.articleList = articleList;
        notifyDataSetChanged();
    }

    public void changeIcon(int i){

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private static final String TAG = "ItemViewHolder";

        ConstraintLayout ar_layout;
        TextView name;
        /**
         * The holder keeps only a weak link, so it does not keep the listener alive.
         */
        private WeakReference<ClickListener> listenerRef;

        ItemViewHolder(View itemView, ClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);
            name = itemView.findViewById(R.id.name);
            ar_layout = itemView.findViewById(R.id.ar_layout);

            ar_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 when no position is known; MainActivity's handler
            // ignores negative positions.
            listenerRef.get().onPositionClicked(getAdapterPosition(), v);
        }
    }

}
