/*
 * Binds article names to rows of a RecyclerView and passes row taps, with the tapped adapter
 * position, to a ClickListener. An empty or null list still reports one row, so the list shows a
 * placeholder whose text stays as the layout defines it. The receiver of the click must therefore
 * check the position against its own data.
 */
package keys.graffiti.draw;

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
    private final ClickListener listener;
    Context context;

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

        // Only real data is bound; the placeholder row counted by getItemCount is left untouched.
        if (articleList != null && articleList.size() != 0) {
            String name = articleList.get(position);
            holder.name.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return (articleList != null && articleList.size() != 0 ? articleList.size() : 1);
    }

    /**
     * Returns null in the placeholder case instead of indexing an empty list.
     */
    public String getArticle (int position) {
        return (articleList != null && articleList.size() != 0 ? articleList.get(position) : null);
    }

    public void loadNewData(List<String> newArticleList) {
        // The reference is replaced, not copied, so later changes to the caller's list appear
        // after the next notify.
        articleList = newArticleList;
        notifyDataSetChanged();
    }

    public void changeIcon(int position) {
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The tap target is held weakly here, while the adapter keeps its own final strong
         * reference to it.
         */
        private WeakReference<ClickListener> listenerRef;
        private static final String TAG = "ItemViewHolder";
        TextView name;
        ConstraintLayout ar_layout;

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
            // changing, so the receiver has to handle negative positions.
            listenerRef.get().onPositionClicked(getAdapterPosition(), v);
        }
    }
}
