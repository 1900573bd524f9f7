package com.selbenor.android.sdk

import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.CreateOrderItem
import com.selbenor.android.sdk.common.api.models.order.Order
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selbenor.payment.PaymentServer
import selbenor.store.StoreServer

/** For each test: the store and payment API stand-ins (payments from [catalog]), the SDK's addresses set to them, and a Selbenor instance. */
class SelbenorServers(private val catalog: String = "payments.json") : ExternalResource() {
    lateinit var store: StoreServer
    lateinit var payments: PaymentServer
    lateinit var selbenor: Selbenor

    override fun before() {
        store = StoreServer(File("examples/selbenor/catalog.json"))
        payments = PaymentServer(File("examples/selbenor/$catalog"), store.url, "sk_test")
        System.setProperty("selbenor.api.url", store.url)
        System.setProperty("selbenor.pay.url", payments.url)
        System.setProperty("selbenor.login.url", payments.url)
        // a device grants this normal permission of the manifest at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
        selbenor = Selbenor.create(SelbenorConfig.Builder(RuntimeEnvironment.getApplication(), "sk_test").build())
    }

    /** A new order of one sword for player p1, as the game creates it. */
    fun newOrder(): Order = runBlocking {
        // valueOrNull!! makes a failed create fail the test here rather than later.
        selbenor.orders.create(CreateOrder(playerId = "p1", items = listOf(CreateOrderItem(sku = "sword")))).valueOrNull!!
    }

    /**
     * Teardown runs in reverse order of setup, then clears the addresses so the next test cannot
     * reach a closed server.
     */
    override fun after() {
        selbenor.dispose()
        payments.close()
        store.close()
        listOf("selbenor.api.url", "selbenor.pay.url", "selbenor.login.url").forEach { System.clearProperty(it) }
    }
}
