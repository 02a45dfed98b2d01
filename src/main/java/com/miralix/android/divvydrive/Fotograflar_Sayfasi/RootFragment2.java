/*
 * Hosts an ImageGridFragment in its own layout. Each onCreateView inflates root_fragment2 and,
 * through the child fragment manager, replaces the content of fragment2container with a new
 * ImageGridFragment tagged fragment3ForImage. The host instance is retained across configuration
 * changes, but a new child is committed each time its view is created.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

/*
 * This is Root fragment to have ImageGridFragment
 */
public class RootFragment2 extends Fragment {
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.root_fragment2, container, false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = new ImageGridFragment();
        transaction.replace(R.id.fragment2container, fragment, "fragment3ForImage");
        // commit is asynchronous, so the child is attached after this method returns.
        transaction.commit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }
}
