/*
 * Receives touch-move coordinates with their action code, and a release signal.
 */
package app.ui.touch;

public interface TouchCallback {
    void onTouchMove(float x, float y, int action);
    void release();
}
