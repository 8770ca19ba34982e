/*
 * Empty abstract base that only binds subclasses to Android's View.OnClickListener.
 */
package app.dialog.transfer;

import android.view.View;

public abstract class AbstractClickListener implements View.OnClickListener {
}
