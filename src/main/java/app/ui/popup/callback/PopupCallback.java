/*
 * Popup callback with empty default hooks, so subclasses override only the events they need.
 */
package app.ui.popup.callback;

public abstract class PopupCallback {
    public void onOpen(){};
    public void onTextChange(CharSequence s, int start, int before, int count){};//字跡編輯
    public void onDismiss(){};
    public void onReset(){};
}
