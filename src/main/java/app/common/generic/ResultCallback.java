/*
 * Gives callers one base callback type with empty hooks for results, dialogs, clicks, view attach
 * events, text changes and saving. A subclass overrides only the hooks it cares about. Because it
 * also implements SaveCallback, the same object can be handed to save code, and save outcomes are
 * turned into the general finish and failure hooks.
 */
package app.common.generic;

import android.view.View;

import app.util.callback.SaveCallback;

/**
 * 通用回调，所有方法默认空实现，子类按需覆写
 */
public class ResultCallback<T> implements SaveCallback {

    public void onResult() {
    }

    public void onResult(T result) {
    }

    public void onSuccess() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }

    public void onComplete() {
    }

    public void notifyComplete() {
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onAlternative() {
    }

    public void onAction() {
    }

    public void onClick() {
    }

    public void onTitleClick() {
    }

    public void onClose() {
    }

    public void onDismiss() {
    }

    public void onSelected(String value, String title) {
    }

    /**
     * Here T stands for the dialog type, not a result, so one subclass cannot use T for both
     * onInput and onResult.
     */
    public void onInput(T dialog, String input) {
    }

    public void onPathReady(String path) {
    }

    public void onTransferIn() {
    }

    public void onTransferOut() {
    }

    public void handleSuccess(T result) {
    }

    public void handleSubmit() {
    }

    public void handleClose() {
    }

    public void handleNext() {
    }

    public void onViewClicked(View view) {
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 保存成功即完成
     */
    @Override
    public void onSaved() {
        // Code that overrides onFinish therefore also hears about a successful save, with no extra
        // wiring.
        onFinish();
    }

    @Override
    public void onSaveFailed() {
        // Goes to the no-argument onFailure, so the subclass gets no detail about why saving
        // failed.
        onFailure();
    }
}
