package com.belvirex.linghang.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belvirex.linghang.base.component.ActivityCollector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment-capable twin of AbstractSimpleActivity: sets the layout from getLayoutId(), binds the
 * ButterKnife views and records the activity in ActivityCollector.
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, e.g. for requestWindowFeature.
        onCreateStart();
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        ActivityCollector.getInstance().addActivity(this);
        // The views are bound by now.
        onViewCreated();
    }

    @Override
    protected void onDestroy() {
        // unbind() nulls the bound views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * Called in onCreate before the layout is set.
     */
    protected void onCreateStart() {
    }

    /**
     * Called in onCreate after the layout is set and the views are bound.
     */
    protected void onViewCreated() {
    }
}
