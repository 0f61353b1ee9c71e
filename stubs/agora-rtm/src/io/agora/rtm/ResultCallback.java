package io.agora.rtm;

/** Plain stand-in for Agora RTM's ResultCallback (not served by the registry): the outcome of a call. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
