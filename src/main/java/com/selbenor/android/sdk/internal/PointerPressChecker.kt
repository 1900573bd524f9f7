/*
 * Hosts the checkout UI in a modal bottom sheet that can't be dragged or closed by tapping outside
 * it, and links a PaymentViewModel's state and events to screen navigation, an external URL
 * launcher, snackbars and the caller's result callback. CheckoutScreenInternal gets the view model
 * from the given ViewModelStoreOwner, then collects its event flow in launched effects. Close
 * requests hide the sheet, screen events update a saveable screen value, and result events hide
 * the sheet before passing the result on. When the launched activity returns, its result code
 * triggers a PayPal capture or cancel, using the payment fields from the current UI state. A
 * pointer-input loop records whether the latest gesture was a tap and exposes it through a
 * composition local, while resume and pause calls drive the view model's websocket and
 * order-status jobs.
 */
package com.selbenor.android.sdk.internal

import android.app.Activity
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.LocalAutofillHighlightColor
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewModelScope

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import com.selbenor.android.sdk.internal.core.ui.component.secure.overlay.EnableOverlaySecurity
import com.selbenor.android.sdk.internal.core.ui.component.secure.screenrecording.EnableScreenRecordingSecurity
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarController
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarHost
import com.selbenor.android.sdk.internal.core.ui.effect.OnLocaleChangeEffect
import com.selbenor.android.sdk.internal.core.ui.effect.OnSystemThemeChangeEffect
import com.selbenor.android.sdk.internal.core.ui.modifier.symmetricHorizontalWindowInsetsPadding
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.ui.screen.CheckoutScreenContent
import com.selbenor.android.sdk.internal.ui.screen.PaymentScreen
import com.selbenor.android.sdk.internal.ui.screen.LocalLastGestureWasTap
import com.selbenor.android.sdk.internal.ui.viewmodel.CheckoutViewModelFactory
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentEvent
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

import kotlin.math.sqrt

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The default viewModelStoreOwner casts LocalContext with `as`, so it throws ClassCastException
 * unless the current context itself implements ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CheckoutScreenInternal(
    checkoutConfig: CheckoutConfig,
    onCheckoutResult: (CheckoutLaunchResult) -> Unit,
    // Set the `viewModelStoreOwner` argument when you are using the SDK in a UI library module.
    // It is used to scope the view model to which the SDK interacts.
    viewModelStoreOwner: ViewModelStoreOwner = LocalContext.current as ViewModelStoreOwner,
) {
    EnableOverlaySecurity()
    EnableScreenRecordingSecurity()
    // With skipPartiallyExpanded the sheet has only expanded and hidden states, so every hide()
    // below goes straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // remember has no keys and ViewModelProvider returns any PaymentViewModel already in the
    // owner's store, so the factory's config, context and locale are used only on first creation;
    // a later checkoutConfig never reaches an existing view model.
    val viewModel = remember {
        val applicationContext = context.applicationContext
        val composableLocale = with(LocaleResolver) { context.resolveLocale() }
        ViewModelProvider.create(
            viewModelStoreOwner,
            CheckoutViewModelFactory(checkoutConfig, applicationContext, composableLocale)
        )[PaymentViewModel::class]
    }
    // The callback runs only after sheetState.hide() returns, which suspends until the hide
    // finishes, so the caller gets the result once the sheet is gone; the lambda is rebuilt when
    // the scope, sheet state or callback changes.
    val onResult: (CheckoutLaunchResult) -> Job = remember(coroutineScope, sheetState, onCheckoutResult) {
        { result ->
            coroutineScope.launch {
                sheetState.hide()
                onCheckoutResult(result)
            }
        }
    }
    // The long-running effects below capture this state rather than onResult, so they always call
    // the newest lambda without restarting.
    val currentOnResult by rememberUpdatedState(onResult)
    // 托管的Snackbar状态管理器
    val snackbarController = remember { SnackbarController() }
    // Starts false and stays false until the first gesture inside the sheet completes.
    val lastGestureWasTap = remember { mutableStateOf(false) }
    // Effects
    LaunchedEffect(Unit) {
        // This collector handles only CloseRequest: it hides the sheet without reporting any
        // result, launching the hide separately so collection isn't held up during the animation.
        viewModel.events.collect { event ->
            if (event is PaymentEvent.CloseRequest) {
                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        }
    }
    //paypal支付回调
    val payPalLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            when (result.resultCode) {
                // Any result code other than OK or CANCELED matches no branch and is ignored.
                Activity.RESULT_OK -> {
                    // uiState is read when the activity returns, not when it was launched, so the
                    // payment fields reflect the state at return time.
                    val paymentMethodName: String? = viewModel.uiState.value.payment?.paymentMethodName
                    val orderID: String? = viewModel.uiState.value.payment?.paymentSystemOrderId
                    // Capture runs in viewModelScope, so it keeps going if this composable leaves;
                    // if either field is null or blank, only a warning is logged and nothing is
                    // captured.
                    if (!paymentMethodName.isNullOrBlank() && !orderID.isNullOrBlank()){
                        //paypal支付成功且信息完整，capture支付
                        viewModel.viewModelScope.launch { viewModel.capturePayPalOrder(
                            orderID,
                            paymentMethodName
                        ) }
                    }else{
                        //paypal支付也是成功，但是没有获取到有效信息
                        viewModel.logger.w("Capture PayPal order: cannot capture, paymentMethodName=$paymentMethodName, paymentSystemOrderId=$orderID")
                    }
                }
                Activity.RESULT_CANCELED -> {
                    val paymentMethodName: String? = viewModel.uiState.value.payment?.paymentMethodName
                    val orderID: String? = viewModel.uiState.value.payment?.paymentSystemOrderId

                    // Same rule as the OK branch: cancel is sent only when both the payment method
                    // name and the payment system order id are non-blank.
                    if (!paymentMethodName.isNullOrBlank() && !orderID.isNullOrBlank()){
                        //paypal支付取消且信息完整，撤销支付
                        viewModel.viewModelScope.launch {  viewModel.cancelPayPalOrder(
                            orderID,
                            paymentMethodName
                        ) }
                    }else{
                        //paypal支付也是取消了，但是没有获取到有效信息
                        viewModel.logger.w("Cancel PayPal order: cannot cancel, paymentMethodName=$paymentMethodName, paymentSystemOrderId=$orderID")
                    }
                }
            }
        }
    )

    //监听页面生命周期，页面显示时连接websocket并刷新订单状态
    LifecycleResumeEffect(viewModel) {
        // Runs each time the lifecycle reaches RESUMED, so returning from the external activity
        // restarts the websocket and the order jobs.
        viewModel.onResume()
        onPauseOrDispose {
            // Runs on pause and also when the effect is disposed, for example when viewModel
            // changes or the screen leaves composition.
            viewModel.onPause()
        }
    }
    // Holds the current snackbar job so that a new snackbar cancels the one still showing.
    val snackbarJob = remember { mutableStateOf<Job?>(null) }
    // save current screen and receive last screen on config change
    val savedScreen = rememberSaveable {
        // rememberSaveable keeps the current screen across configuration changes, so navigation
        // isn't reset to the initial screen on rotation.
        mutableStateOf(PaymentScreen.initialScreen)
    }
    // checkout events (browser, PayPal, close, snackbars) from the view model
    val callbackState = rememberUpdatedState<(CheckoutLaunchResult) -> Unit> { currentOnResult(it) }
    // Keyed on the view model and the launcher, so the observer restarts if either instance
    // changes.
    LaunchedEffect(viewModel, payPalLauncher) {
        checkoutStateObserver(viewModel, payPalLauncher, context, coroutineScope, savedScreen, callbackState, snackbarJob, snackbarController)
    }

    LaunchedEffect(viewModel) {
        // Main event dispatcher; CloseRequest and any other event fall through to the else branch
        // here because the collector above handles closing.
        viewModel.events.collect { event ->
            when (event) {
                is PaymentEvent.SetScreen -> {  // 跳转页面
                    savedScreen.value = event.screen
                }

                is PaymentEvent.ReturnResult -> {
                    // Goes through currentOnResult, so the sheet is hidden before the caller's
                    // callback receives the result.
                    currentOnResult(event.result)
                }

                is PaymentEvent.OpenExternalUrl -> {
                    // The URL is launched through the result launcher, so the return arrives in
                    // the PayPal result callback above; if no app can handle the intent, the
                    // launch throws ActivityNotFoundException.
                    payPalLauncher.launch(Intent(Intent.ACTION_VIEW, event.url.toUri()))
                }

                is PaymentEvent.ShowSnackbar -> {
                    // 显示全局 Snackbar
                    snackbarJob.value?.cancel()
                    // The message resource is resolved with the composable's context at the time
                    // the event arrives.
                    snackbarJob.value = coroutineScope.launch {
                        snackbarController.show(message = context.getString(event.messageRes))
                    }
                }

                else -> Unit
            }
        }
    }
    // 检测locale改变
    OnLocaleChangeEffect(
        onLocaleChange = { newLocale -> viewModel.updateLocale(newLocale) },
    )
    //检测系统Theme改变
    OnSystemThemeChangeEffect(
        onSystemThemeChange = { systemTheme -> viewModel.updateSystemTheme(systemTheme) }
    )

    // Each new uiState emission recomposes this function, and with it the theme mode and the
    // screen content.
    val uiState: PaymentUiState by viewModel.uiState.collectAsState()
    // 自适应主题，强制模式，跟随系统模式
    val mode: UiMode? = uiState.orderInfo.order?.uiSettings?.mode
    // mode is null while the order or its uiSettings are absent.
    Theme(mode = mode) {
        // Gestures are disabled and outside clicks don't dismiss, so the sheet never hides itself;
        // any remaining dismiss request goes to viewModel.dismiss() instead.
        ModalBottomSheet(
            onDismissRequest = {
                viewModel.dismiss()
            },
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Top)
                )
                .symmetricHorizontalWindowInsetsPadding(
                    WindowInsets.safeDrawing
                ),
            sheetMaxWidth = 1000.dp,
            sheetGesturesEnabled = false,   // 完全禁用手势拖拽
            containerColor = MaterialTheme.colorScheme.background,
            dragHandle = null,
            properties = ModalBottomSheetProperties(
                shouldDismissOnClickOutside = false,
            ),
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            sheetState = sheetState,
            content = {
                val window = (LocalView.current.parent as? DialogWindowProvider)?.window
                DisposableEffect(window) {
                    // window is null when the view's parent is not a DialogWindowProvider; in that
                    // case the dialog window is left unchanged.
                    if (window != null) {
                        // 告知系统：不要自动处理 Insets，我们要手动控制
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                        WindowCompat.getInsetsController(window, window.decorView).apply {
                            // With system bars hidden, a swipe shows them only briefly before they
                            // hide again.
                            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            hide(WindowInsetsCompat.Type.systemBars())
                        }
                    }
                    onDispose { }
                }
                LookaheadScope {
                    // The pointer loop only reads events and never consumes them, so child
                    // composables handle touches as usual.
                    Box(
                        modifier = Modifier
                            .pointerInput(Unit) {
                                // 记录每次手势是否为一次有效点击
                                awaitEachGesture {
                                    // awaitEachGesture waits until every pointer is up before
                                    // starting the next round, so the flag is written once per
                                    // gesture.
                                    lastGestureWasTap.value = awaitPressRelease()
                                }
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        CompositionLocalProvider(
                            LocalAutofillHighlightColor provides Color.Unspecified,   // 去掉自动填充高亮
                            LocalLastGestureWasTap provides lastGestureWasTap.value
                        ) {
                            CheckoutScreenContent(viewModel, uiState, savedScreen.value)
                        }
                        SnackbarHost(
                            hostState = snackbarController,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .windowInsetsPadding(WindowInsets.navigationBars),
                        )
                    }
                }
            },
        )
    }
}
// 定义一个挂起函数，专门监听 Press -> (Move* -> Release)
// 返回 true 表示一次有效点击；移动超过阈值或收到其他事件时返回 false
private suspend fun AwaitPointerEventScope.awaitPressRelease(): Boolean {
    // 第一阶段：等待按下事件
    val down = awaitFirstDown(
        requireUnconsumed = false, //表示等待手势可以捕获已经被消耗的触摸事件
    )
    // requireUnconsumed = false means a down already consumed by a child still starts tracking, so
    // taps on buttons count too.
    val startPosition = down.position
    // null means undecided; true or false ends the loop on the next pass.
    var isValidPress: Boolean? = null // 尚未得出结果时为 null

    // 第二阶段：进入移动或释放的监听循环
    while (true) {
        // The check sits at the top of the loop, so a decided result returns before another event
        // is awaited.
        isValidPress?.let { return it }
        val event = awaitPointerEvent()
        val type = event.type

        isValidPress = when (type) {
            // 1. 收到 Release，视为有效点击
            PointerEventType.Release -> true

            // Only the first change in the event is measured, so with several fingers the others'
            // movement is ignored.
            PointerEventType.Move -> {
                // 1. 实时获取当前位置，防止 event 为空
                val currentPosition = event.changes.firstOrNull()?.position ?: startPosition
                // 2. 计算位移
                val dx = currentPosition.x - startPosition.x
                val dy = currentPosition.y - startPosition.y
                // Positions are in pixels: a move from (0,0) to (6,8) gives 10, which isn't above
                // the threshold, so it is still a tap candidate; (7,8) gives about 10.63 and
                // returns false.
                val distance = sqrt(dx * dx + dy * dy)
                // 3. 滑动阈值
                val dragThreshold = 10f
                // Returning null keeps the loop waiting, so small jitter before release still
                // counts as a tap.
                if (distance > dragThreshold) false else null
            }

            // 2. 其他事件视为无效点击
            else -> false
        }
    }
}

/**
 * Each branch is guarded on its own: the websocket needs both ids, order-status observation needs
 * only the order id, and the payment-result check also needs paymentState to be a FormState.
 */
private fun PaymentViewModel.onResume() {
    val state = uiState.value
    val userId = state.orderInfo.order?.userId
    val orderId = state.orderInfo.order?.id

    // WebSocket Events ------------------------------------/
    if (!userId.isNullOrBlank() && !orderId.isNullOrBlank()) {
        checkoutWs.start(userId = userId, orderId = orderId)
    }

    if (!orderId.isNullOrBlank()) {
        // The previous job is cancelled first, so repeated resumes leave only one order-status
        // observer running.
        orderStatusJob?.cancel()
        orderStatusJob = viewModelScope.launch { observeOrderStatus(orderId) }
    }

    if (!orderId.isNullOrBlank() && state.paymentState is FormState) {
        // Cancelling before relaunching keeps at most one payment-result check running.
        paymentResultJob?.cancel()
        paymentResultJob = viewModelScope.launch { checkPaymentResult(orderId) }
    }
}
