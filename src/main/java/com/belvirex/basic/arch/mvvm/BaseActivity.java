package com.belvirex.basic.arch.mvvm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * Activity that shows its fragments in the window's content view (android.R.id.content, an id
 * that stays the same when the activity is recreated), starting with setRootFragment(). VM and T
 * name the models of the root fragment.
 */
public abstract class BaseActivity<F extends BaseFragment, VM extends IViewModel, T extends IViewModel> extends FragmentActivity {
    public abstract F setRootFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            F root = setRootFragment();
            if (root != null) {
                getSupportFragmentManager().beginTransaction().add(getContainerId(), root).commit();
            }
        }
    }

    /**
     * Id of the view that holds the fragments.
     */
    public int getContainerId() {
        return android.R.id.content;
    }
}
