package com.lanlatix.frame.mvvm.view;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A part of a screen with its own views and logic, run by the lifecycle of the Fragment or Activity that hosts it.
 * build() (or start/attach/setup/bind/initComp) ties it to that lifecycle: onCreate, onStart, onResume, onPause,
 * onStop and onDestroy follow the host's (a host that is already created gives onCreate at once). The host hands
 * new intents on with onNewIntent.
 *
 * Written in Java so that the components reach its members both as Kotlin properties (activity, fragmentManager...)
 * and as the getters they also call (getActivity(), getFragmentManager()...).
 */
public abstract class ViewComponent {

    @Nullable
    private final LifecycleOwner owner;

    public ViewComponent(@Nullable LifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    /** The hosting Fragment, when the host is one. */
    @Nullable
    public Fragment getFragment() {
        return owner instanceof Fragment ? (Fragment) owner : null;
    }

    /** The hosting Activity, or the Fragment's. */
    @Nullable
    public FragmentActivity getActivity() {
        Fragment fragment = getFragment();
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        return owner instanceof FragmentActivity ? (FragmentActivity) owner : null;
    }

    @Nullable
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    @NonNull
    public FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("ViewComponent " + this + " is not attached to an activity.");
        }
        return activity;
    }

    @NonNull
    public Context getContext() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment.requireContext() : requireActivity();
    }

    /** The Fragment's child FragmentManager, or the Activity's. */
    @NonNull
    public FragmentManager getFragmentManager() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment.getChildFragmentManager() : requireActivity().getSupportFragmentManager();
    }

    @NonNull
    public FragmentManager fragmentManager() {
        return getFragmentManager();
    }

    /** The Fragment's view lifecycle owner, or the host itself. */
    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment.getViewLifecycleOwner() : requireOwner();
    }

    /** The owner of the host's view models: the Fragment, or else the Activity. */
    @NonNull
    public ViewModelStoreOwner getViewModelStoreOwner() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment : requireActivity();
    }

    @NonNull
    public ViewModelStoreOwner viewModelStoreOwner() {
        return getViewModelStoreOwner();
    }

    @NonNull
    public ViewModelStoreOwner owner() {
        return getViewModelStoreOwner();
    }

    @NonNull
    public ViewModelStoreOwner getHost() {
        return getViewModelStoreOwner();
    }

    @NonNull
    public Lifecycle getLifecycle() {
        return requireOwner().getLifecycle();
    }

    @NonNull
    private LifecycleOwner requireOwner() {
        if (owner == null) {
            throw new IllegalStateException("ViewComponent " + this + " has no lifecycle owner.");
        }
        return owner;
    }

    private boolean created;

    private boolean destroyed;

    /** Whether the host's create has reached the component. */
    public boolean isCreated() {
        return created;
    }

    /** Whether the host's destroy has reached the component. */
    public boolean isDestroyed() {
        return destroyed;
    }

    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        @Override
        public void onCreate(@NonNull LifecycleOwner o) {
            created = true;
            ViewComponent.this.onCreate();
        }

        @Override
        public void onStart(@NonNull LifecycleOwner o) {
            ViewComponent.this.onStart();
        }

        @Override
        public void onResume(@NonNull LifecycleOwner o) {
            ViewComponent.this.onResume();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner o) {
            ViewComponent.this.onPause();
        }

        @Override
        public void onStop(@NonNull LifecycleOwner o) {
            ViewComponent.this.onStop();
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner o) {
            o.getLifecycle().removeObserver(this);
            destroyed = true;
            ViewComponent.this.onDestroy();
        }
    };

    /** Ties the component to the host's lifecycle; returns itself. */
    @NonNull
    public ViewComponent build() {
        getLifecycle().addObserver(observer);
        return this;
    }

    @NonNull
    public final ViewComponent start() {
        return build();
    }

    @NonNull
    public final ViewComponent attach() {
        return build();
    }

    @NonNull
    public final ViewComponent setup() {
        return build();
    }

    @NonNull
    public final ViewComponent bind() {
        return build();
    }

    @NonNull
    public final ViewComponent initComp() {
        return build();
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(@Nullable Intent intent) {
    }
}
