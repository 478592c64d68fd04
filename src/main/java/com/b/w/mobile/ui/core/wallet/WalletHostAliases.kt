package com.b.w.mobile.ui.core.wallet

import api.response.WalletListener
import guide.asComponent as pageAsComponent
import app.guide.asComponent as stepAsComponent
import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog

// The names the wallet screens use for BaseDialog / BaseActivity members (the base classes are another area's).

/** = [BaseDialog.callback] */
var BaseDialog<*>.walletListener: WalletListener?
    get() = callback
    set(value) { callback = value }

fun BaseDialog<*>.setCallback(listener: WalletListener?) {
    callback = listener
}

/** = [BaseDialog.dismissListener] */
var BaseDialog<*>.activityHandler: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

var BaseDialog<*>.dismissHandler: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

var BaseDialog<*>.dismissCallback: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

var BaseDialog<*>.closeListener: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

var BaseDialog<*>.completeListener: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

/** Shows the host's ad-loading dialog (what BaseDialog calls [BaseDialog.dismissActivityDialog]). */
fun BaseDialog<*>.showActivityDialog() = dismissActivityDialog()

fun BaseActivity.hideLoading() = dismissLoadingDialog()

fun BaseActivity.dismissLoading() = dismissLoadingDialog()

fun BaseActivity.showLoading() = showLoadingText()

fun BaseActivity.hideAdDialog() = dismissAdDialog()

/** Set-only in the callers: = [BaseDialog.setCanceledOnTouchOutside]. */
var BaseDialog<*>.isCanceledOnTouchOutside: Boolean
    get() = false
    set(value) { setCanceledOnTouchOutside(value) }

/** = [com.b.w.mobile.ui.core.bus.FlowBusCore.observeEvent] */
fun <T : Any> com.b.w.mobile.ui.core.bus.FlowBusCore.observe(
    owner: androidx.lifecycle.LifecycleOwner,
    eventName: String,
    minState: androidx.lifecycle.Lifecycle.State,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    isSticky: Boolean,
    onReceived: (T) -> Unit
): kotlinx.coroutines.Job = observeEvent(owner, eventName, minState, dispatcher, isSticky, onReceived)

// BaseRecyclerViewAdapter under the names the wallet lists use.

/** The adapter's rows (its own `items` field is private). */
val <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.items: List<E>
    get() = getItems()

fun <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.submitList(list: List<E>, reset: Boolean = true) = updateItems(list, reset)

fun <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.submit(list: List<E>, reset: Boolean = true) = updateItems(list, reset)

fun <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.refreshList(list: List<E>, reset: Boolean = true) = updateItems(list, reset)

fun <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.setItems(list: List<E>, reset: Boolean) = updateItems(list, reset)

// The wallet guides add their property-style pages to GuideView's builder.
fun com.binioter.guideview.GuideBuilder.addComponent(page: guide.GuidePage) = addComponent(page.pageAsComponent())
fun com.binioter.guideview.GuideBuilder.addComponent(step: app.guide.GuideStep) = addComponent(step.stepAsComponent())

/** = [BaseDialog.callback] (the progress dialogs' "listener"). */
var BaseDialog<*>.listener: WalletListener?
    get() = callback
    set(value) { callback = value }

// Host views/adapters as the split-out listeners read them.
val DWalletFragment.viewBinding: com.b.w.mobile.ui.core.databinding.FragmentWalletDBinding get() = binding
val DWalletActivity.viewBinding: com.b.w.mobile.ui.core.databinding.ActivityDWalletBinding get() = getViewBinding()
fun CWalletActivity.getListAdapter(): WalletCListAdapter = listAdapter

/** Shows the host's loading text ([BaseDialog.showHintText]). */
fun BaseDialog<*>.setText(text: String) = showHintText(text)

/** Shows the host's loading dialog without text. */
fun BaseDialog<*>.showLoading() = showHintText()

/** `WechatLogin.instance` of the older hosts (the login is an object). */
val wechat.login.WechatLogin.instance: wechat.login.WechatLogin get() = this

/** = [BaseDialog.callback] / [BaseDialog.dismissListener] under the C wallet's setter names. */
fun BaseDialog<*>.setWithdrawCallback(listener: WalletListener?) {
    callback = listener
}

fun BaseDialog<*>.setOnDismissCallback(handler: ActivityHandler?) {
    dismissListener = handler
}

/** = [BaseDialog.callback] (the D wallet's progress dialog listener). */
var BaseDialog<*>.progressListener: WalletListener?
    get() = callback
    set(value) { callback = value }

fun <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.updateItems(list: List<E>) = updateItems(list, true)
