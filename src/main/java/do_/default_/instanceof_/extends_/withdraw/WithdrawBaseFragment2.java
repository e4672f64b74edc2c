/*
 * Base fragment that inflates a shared layout and binds three views in onViewCreated. It then
 * calls the setupContent and loadData hooks in that order; both do nothing by default.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk2.R;

/**
 * Content block of the withdraw2 pages: a title, a list and a check-in button that subclasses
 * fill in setupContent and feed in loadData.
 */
public class WithdrawBaseFragment2 extends Fragment {

    /**
     * All three views are null until onViewCreated binds them.
     */
    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected View checkInButton;

    /**
     * Runs once the views are bound, before loadData.
     */
    protected void setupContent() {

    }

    /**
     * Called each time the view is created, so again after any view recreation.
     */
    protected void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to the container
        // itself.
        return inflater.inflate(R.layout.to_fragment_withdraw2_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_content_title);
        recyclerView = view.findViewById(R.id.rv_content);
        checkInButton = view.findViewById(R.id.btn_content_check_in);
        setupContent();
        loadData();
    }
}
