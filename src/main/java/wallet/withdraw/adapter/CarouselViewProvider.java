/*
 * Contract for anything that gives a carousel its page count and builds the view for a page index.
 */
package wallet.withdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface CarouselViewProvider {
    public View getView(int position, Context context, ViewGroup container);
    public int getCount();
}
