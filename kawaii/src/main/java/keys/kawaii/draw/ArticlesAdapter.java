/*
 * Binds a list of article names to rows of R.layout.row_article and forwards row taps to a
 * ClickListener along with the adapter position. A null or empty list still yields one row with
 * its text left unset, so callers must check the position against their own data. loadNewData
 * swaps in a new list and redraws every row.
 */
package keys.kawaii.draw;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ItemViewHolder>{
    private static final String TAG = "ArticlesAdapter";
    private List<String> articleList;
    private final ClickListener listener;
    Context context;

    public ArticlesAdapter(List<String> articleList, Context context, ClickListener listener) {
        this.articleList = articleList;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public ArticlesAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_article, parent, false);
        return new ArticlesAdapter.ItemViewHolder(view,listener);

    }
        public void changeIcon(int id) {
        }

    @Override
    public void onBindViewHolder(ArticlesAdapter.ItemViewHolder holder, int position) {
        // Guards the placeholder row: with no data, position 0 has nothing to bind.
        if (articleList != null && articleList.size() != 0) {
            String current = articleList.get(position);
            holder.name.setText(current);

        }


    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row
        return articleList == null || articleList.size() == 0 ? 1 : articleList.size();
    }

    public String getArticle(int position) {
        // Returns null for the empty-list placeholder row instead of indexing into the list.
        return articleList == null || articleList.size()==0 ? null : articleList.get(position);
    }

    public void loadNewData(List<String> newArticleList) {
       this.articleList=newArticleList;
       notifyDataSetChanged();
    }


    //provide a reference to views for each data item
    //Complex data items may need more than one view per item, and
    //you provide access to all the views for a data item in a view holder

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final String TAG = "ItemViewHolder";
        /**
         * Held weakly, so the holder does not keep the listener reachable; here the listener is
         * MainActivity.
         */
        private WeakReference<ClickListener> listenerRef;
        TextView name;
        ConstraintLayout ar_layout;

        ItemViewHolder(View itemView,ClickListener listener) {
            super(itemView);
            listenerRef=new WeakReference<>(listener);
            name = itemView.findViewById(R.id.name);
            ar_layout = itemView.findViewById(R.id.ar_layout);
            // Taps anywhere on the row container reach onClick, not only taps on the text.
            ar_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during a layout change, so
            // the listener has to reject positions outside its data.
            listenerRef.get().onPositionClicked(getAdapterPosition(),v);
        }
    }
}
