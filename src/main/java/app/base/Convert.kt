/*
 * Extension that reads a ValueHolder's stored value directly.
 */
package app.base

fun <T> ValueHolder<T>.unwrap() = value
