/*
 * Subclasses pass a layout id and build their screen in initView. Their coroutines go through
 * launch, which routes failures to a per-call handler. checkNotEmpty shows the given hint as a
 * toast when a field is empty.
 */
package com.alpha.exmt.aside.base

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.extension.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Activity base: sets the given layout, then calls initView. Coroutines started here run on the
 * main thread and are cancelled when the activity is destroyed.
 */
abstract class BaseActivity(@LayoutRes private val layoutId: Int) : AppCompatActivity(), CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // initView runs after setContentView, so findViewById calls made in it see the inflated
        // layout.
        initView()
    }

    abstract fun initView()

    /**
     * Runs block in this activity's scope; an exception thrown by block goes to onError.
     */
    fun launch(block: suspend () -> Unit, onError: (Throwable) -> Unit) =
        CoroutineScope(coroutineContext).launch(CoroutineExceptionHandler { _, e -> onError(e) }) { block() }

    /**
     * Delegates to launch. The scope built there comes from this activity's coroutineContext, so
     * the request shares its job and stops when onDestroy cancels it.
     */
    fun launchRequest(block: suspend () -> Unit, onError: (Throwable) -> Unit) = launch(block, onError)

    /**
     * Shows hint when the field is empty; returns true when it is filled.
     */
    fun checkNotEmpty(editText: EditText, hint: String): Boolean {
        // Only zero-length text counts as empty; a field holding only spaces passes.
        if (editText.text.toString().isEmpty()) {
            showToast(hint)
            return false
        }
        return true
    }

    fun checkInput(editText: EditText, hint: String) = checkNotEmpty(editText, hint)

    fun isEditTextEmpty(editText: EditText, hint: String) = checkNotEmpty(editText, hint)

    override fun onDestroy() {
        super.onDestroy()
        // This is the MainScope cancel, which ends every coroutine started through launch or
        // launchRequest.
        cancel()
    }
}
