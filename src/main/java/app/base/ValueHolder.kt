/*
 * Open container holding one mutable value, read through the unwrap extension.
 */
package app.base

open class ValueHolder<T>(var value: T)
