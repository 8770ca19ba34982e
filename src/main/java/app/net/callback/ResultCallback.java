/*
 * Generic callback whose hooks all have empty bodies, so callers override only the events they
 * use. onSuccess receives a value of type T.
 */
package app.net.callback;

import okhttp3.Response;

/**
 * 抽象公用的回调接口，实现某些方法的同时，
 * 子类能不用重写接口里的所有方法。
 */

public class ResultCallback<T> {

    public void onStart() {

    }

    public void onFailure(int code, String message) {

    }

    public void onResponse(Response response) {
    }

    public void onSuccess(T t) {

    }

    public void onMessage(String message) {

    }

    public void onError(int code, String message) {

    }


    public void onInfo(String info) {

    }


    public void onCancel(int code, String message) {

    }

}
