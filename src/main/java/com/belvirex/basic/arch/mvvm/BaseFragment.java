package com.belvirex.basic.arch.mvvm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Fragment of a mvvm BaseActivity: creates its view model and toolbar view model before the view
 * is created, gives both this fragment as navigator, and receives EventBus events while it
 * exists.
 */
public abstract class BaseFragment<VM extends IViewModel, T extends IViewModel> extends Fragment {
    protected VM mViewModel;
    protected T mToolbarViewModel;
    private boolean mRegistered = false;

    protected abstract VM createViewModel();

    protected abstract T createToolbarViewModel();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass implements the navigators of both models; they call it without a null
        // check, so they get it here, before onCreateView binds them.
        mViewModel = createViewModel();
        if (mViewModel != null) {
            mViewModel.setNavigator((INavigator) this);
        }
        mToolbarViewModel = createToolbarViewModel();
        if (mToolbarViewModel != null) {
            mToolbarViewModel.setNavigator((INavigator) this);
        }
        try {
            EventBus.getDefault().register(this);
            mRegistered = true;
        } catch (EventBusException e) {
            // A fragment without @Subscribe methods receives no events.
            mRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        if (mRegistered) {
            EventBus.getDefault().unregister(this);
            mRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Replaces this fragment with the given one in the activity's container; back returns here.
     */
    protected void startFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(((BaseActivity) activity).getContainerId(), fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Goes back to the previous fragment, or closes the activity when this is the first one.
     */
    protected void finishFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The activity this fragment is shown in.
     */
    protected FragmentActivity getProxyActivity() {
        return getActivity();
    }
}
