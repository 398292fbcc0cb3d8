/*
 * Binds a list of article names to row_article rows and reports row clicks to a ClickListener.
 * Each row's whole ConstraintLayout is the click target, and its holder forwards the adapter
 * position to a listener held through a weak reference. A null or empty list still yields one
 * unbound row, and loadNewData swaps in a new list and redraws every row.
 */
package keys.anime2.draw;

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

    /**
     * Kept by reference, so it is the same list object the caller passed in.
     */
    private List<String> articleList;
    Context context;

    private final static String TAG = "ArticlesAdapter";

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
        // The single placeholder row is left with the text the layout inflates with.
        if (articleList == null || articleList.size() == 0) {
        } else {
            String name = articleList.get(position);
            holder.name.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as one row, so the list shows a placeholder instead of
        // nothing.
        return articleList == null || articleList.size() == 0 ? 1 : articleList.size();
    }

    public String getArticle(int position) {
        // Returns null for the placeholder case; otherwise position must lie within the list.
        return articleList == null || articleList.size() == 0 ? null : articleList.get(position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final static String TAG = "ItemViewHolder";

        ConstraintLayout ar_layout;
        TextView name;
        /**
         * Weak, so the holder alone does not keep the listener alive.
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
            // getAdapterPosition returns -1 while the row's data is changing, so listeners must
            // range-check the position.
            listenerRef.get().onPositionClicked(getAdapterPosition(), v);
        }
    }

    public void loadNewData(List<String> newArticleList) {
        articleList = newArticleList;
        // Rebinds every row, since no finer change information is given.
        notifyDataSetChanged();
    }

    public void changeIcon(int position) {
    }


}
