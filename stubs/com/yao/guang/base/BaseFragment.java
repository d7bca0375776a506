// Stand-in for the com.yao.guang SDK, which no registry serves: a fragment that inflates getLayoutId(), registers for events and then shows its content.
package com.yao.guang.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    /** Called once in onCreate; subclasses register their event subscribers here. */
    public void registerEventBus() {
    }

    /** Called when the view exists; subclasses show their content here. */
    public void showCharge() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCharge();
    }
}
