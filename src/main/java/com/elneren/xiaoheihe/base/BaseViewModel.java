package com.elneren.xiaoheihe.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** A page's view model: its requests end with it, and its load state is observed by the page. */
public class BaseViewModel extends ViewModel {
    public enum TYPE_STATE {NORMAL, LOADING, ERROR}

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<TYPE_STATE> stateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> active = new MutableLiveData<>(true);

    /** Loads what the page shows; a view model that loads overrides it. */
    public void load() {
    }

    public android.content.Intent getIntent() {
        return null;
    }

    /** The intent the page was started with; a view model that reads it overrides it. */
    public void setIntent(android.content.Intent intent) {
    }

    /** True until the page is gone (the view model is cleared); answers that come later are dropped. */
    public MutableLiveData<Boolean> isActive() {
        return active;
    }

    public MutableLiveData<TYPE_STATE> getStateLiveData() {
        return stateLiveData;
    }

    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    @Override
    protected void onCleared() {
        active.setValue(false);
        disposables.clear();
    }
}
