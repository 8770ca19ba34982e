/*
 * init only forces AccountStorage's lazy creation; calling it again does nothing more.
 */
package com.alpha.exmt.aside.storage

/**
 * Opens the local storage ahead of its first use, so its file is being read in the background.
 */
object AppPreloader {
    fun init() {
        AccountStorage.getInstance()
    }
}
