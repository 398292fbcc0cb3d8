/*
 * Binds a list of article names to rows of R.layout.row_article for a RecyclerView and passes row
 * taps, as an adapter position, to a ClickListener supplied by the owner. When the list is null or
 * empty it still reports one row, which keeps its inflated text, and getArticle returns null.
 * loadNewData swaps in a new list and redraws all rows.
 */
package keys.slime.draw;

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
    Context context;

    private List<String> articleList;
    /**
     * Handed to every holder, which keeps it only through a weak reference.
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

        } else {
            return;
        }

    }



    @Override
    public int getItemCount() {
        // Example: 5 names give 5 rows; 0 names or a null list give 1 placeholder row.
        return (articleList != null && articleList.size() != 0 ? articleList.size() : 1);
    }

    public String getArticle(int position) {
        return (articleList != null && articleList.size() != 0 ? articleList.get(position) : null);
    }

    public void loadNewData(List<String> newArticleList){
        // Keeps the caller's list object itself, so later changes to that list show up only after
        // another notify call.
        articleList = newArticleList;
        notifyDataSetChanged();
    }

    public void changeIcon(int position) {

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private static final String TAG = "ItemViewHolder";
        TextView name;
        ConstraintLayout ar_layout;
        /**
         * Weak reference, so the holder does not by itself keep the listener (here the hosting
         * activity) alive.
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
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
            // changing, so the listener must range-check the value.
            listenerRef.get().onPositionClicked(getAdapterPosition(),v);

        }
    }

}
