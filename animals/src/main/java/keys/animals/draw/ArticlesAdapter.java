/*
 * Feeds a list of article names to a RecyclerView, one row_article row per name, and reports row
 * taps through a ClickListener. When the list is null or empty it still reports one row, which
 * keeps the layout's own text, and getArticle returns null. Callers must therefore check positions
 * against their own data. loadNewData swaps in a new list and redraws all rows.
 */
package keys.animals.draw;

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
     * This listener is handed to every holder created.
     */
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
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (articleList != null && articleList.size() != 0) {
            String name = articleList.get(position);
            holder.name.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 1 row, not 0, which produces the placeholder row.
        return (articleList != null && articleList.size() != 0) ? articleList.size() : 1;
    }

    public String getArticle(int pos) {
        return (articleList != null && articleList.size() != 0) ? articleList.get(pos) : null;
    }

    public void loadNewData(List<String> newArticleList) {
        articleList = newArticleList;
        notifyDataSetChanged();
    }

    public void changeIcon(int pos) {
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final String TAG = "ItemViewHolder";

        TextView name;
        ConstraintLayout ar_layout;
        /**
         * The listener is held weakly, so the holder does not by itself keep it alive.
         */
        private WeakReference<ClickListener> listenerRef;

        ItemViewHolder(View itemView, ClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);

            name = itemView.findViewById(R.id.name);
            ar_layout = itemView.findViewById(R.id.ar_layout);

            // Taps are taken from the ar_layout view inside the row.
            itemView.findViewById(R.id.ar_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is changing, so the
            // receiver must range-check it.
            listenerRef.get().onPositionClicked(getAdapterPosition(), v);
        }
    }
}
