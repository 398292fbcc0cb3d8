/*
 * Feeds article titles into a RecyclerView, one row_article row per title, and reports taps on a
 * row's ar_layout to the ClickListener given at construction. When the list is null or empty the
 * adapter still reports one row and binds nothing into it, so a single placeholder shows the
 * layout's default text and receivers must check the position. loadNewData swaps the whole list
 * and redraws every row.
 */
package keys.anime.draw;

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
    /**
     * Passed to every view holder made in onCreateViewHolder.
     */
    private final ClickListener listener;

    public ArticlesAdapter(List<String> articleList, Context context, ClickListener listener) {
        this.articleList = articleList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_article, parent, false);
        return new ItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Skipped for the placeholder row, which keeps the TextView as inflated.
        if ((articleList != null) && (articleList.size() != 0)) {

            String name = articleList.get(position);

            holder.name.setText(name);

        }
    }

    @Override
    public int getItemCount() {
        if ((articleList != null) && (articleList.size() != 0)) {
            return articleList.size();
        } else {
            // One row instead of zero keeps a visible placeholder when there are no titles.
            return 1;
        }
    }

    public String getArticle(int position) {
        // Returns null for a null or empty list, including position 0 of the placeholder.
        return (articleList != null && articleList.size() != 0 ? articleList.get(position) : null);
    }

    public void loadNewData(List<String> articleList) {
        this.articleList = articleList;
        notifyDataSetChanged();
    }

    public void changeIcon(int position) {
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final String TAG = "ItemViewHolder";
        TextView name;
        ConstraintLayout ar_layout;
        /**
         * Held weakly so holders do not keep the listener, MainActivity here, strongly reachable.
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
        public void onClick(View view) {
            // getAdapterPosition() can be -1 when the holder has no current position, and 0 for
            // the placeholder on an empty list.
            listenerRef.get().onPositionClicked(getAdapterPosition(), view);
        }
    }
}
