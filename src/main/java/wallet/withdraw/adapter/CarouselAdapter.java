/*
 * Supplies carousel pages from a list of strings: each getView call inflates a new copy of the
 * item layout, puts the string at that position into its tv_content text and returns the view,
 * while getCount reports the list size.
 */
package wallet.withdraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.to.tosdk2.R;

import java.util.List;

public class CarouselAdapter implements CarouselViewProvider {

    private List<String> items;

    private int layoutResId;

    /**
     * Uses the default carousel item layout; a layout passed to the other constructor also needs a
     * tv_content TextView.
     */
    public CarouselAdapter(List<String> items) {
        this(items, R.layout.to_item_carousel_view);
    }

    public CarouselAdapter(List<String> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        ItemHolder holder = new ItemHolder(view);
        holder.contentText.setText(items.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    class ItemHolder {
        TextView contentText;

        ItemHolder(View view) {
            contentText = view.findViewById(R.id.tv_content);
        }
    }
}
