/*
 * Wraps a search layout whose root view is itself the SearchView, so getRoot and searchView return
 * the same object; inflate builds the view, optionally adds it to the parent, then hands it to
 * bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.fenriria.tripturbo.android.R;

public final class BankSearchBinding implements ViewBinding {
    @NonNull
    private final SearchView rootView;

    @NonNull
    public final SearchView searchView;

    private BankSearchBinding(@NonNull SearchView rootView, @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public SearchView getRoot() {
        return rootView;
    }

    @NonNull
    public static BankSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view the layout root; inflating attached would
        // return the parent instead.
        View root = inflater.inflate(R.layout.component_bank_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankSearchBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a SearchView.
        SearchView searchView = (SearchView) rootView;

        return new BankSearchBinding(searchView, searchView);
    }
}
