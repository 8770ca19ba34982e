/*
 * A save callback with two outcomes. ResultCallback maps them to its onFinish and onFailure hooks.
 */
package app.util.callback;

/**
 * 图片保存结果回调
 */
public interface SaveCallback {

    void onSaved();

    void onSaveFailed();
}
