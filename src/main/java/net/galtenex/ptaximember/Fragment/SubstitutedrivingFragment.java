/*
 * Fragment that shows the shared layout with a fixed label. It inflates and binds the view only
 * once and hands back the cached view on each later onCreateView call.
 */
package net.galtenex.ptaximember.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;

public class SubstitutedrivingFragment extends Fragment {


    @Bind(R.id.cartype)
    TextView cartype;
    private View view = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to another container, so a reused view is
        // removed from its old parent first.
        if (view != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment, container, false);
            // The binding assigns cartype and must come before the label is set.
            ButterKnife.bind(this, view);
            cartype.setText("代驾");
        }
        return view;
    }


}
