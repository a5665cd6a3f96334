package org.cyvolor.mobile.ui

/**
 * Holds the view between attachView and detachView; callbacks that arrive while no view is
 * attached find null and are dropped.
 */
abstract class BasePresenter<V> {

    protected var view: V? = null
        private set

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }
}
