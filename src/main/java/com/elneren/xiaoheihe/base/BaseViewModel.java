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

    public MutableLiveData<TYPE_STATE> getStateLiveData() {
        return stateLiveData;
    }

    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
