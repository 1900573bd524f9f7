package com.selbenor.android.sdk

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.callbacks.ConsumeCallback
import com.selbenor.android.sdk.common.api.callbacks.ItemsCallback
import com.selbenor.android.sdk.common.api.callbacks.PricePointsCallback
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.models.item.Item
import com.selbenor.android.sdk.common.api.models.item.ItemType
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.CreateOrderItem
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsResponse
import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internalapi.SelbenorRegistry
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selbenor.store.StoreServer

/** The SDK's jobs (instance, orders, items, price points) against the store API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelbenorStoreTest {
    private lateinit var server: StoreServer
    private lateinit var selbenor: Selbenor

    @Before
    fun setUp() {
        server = StoreServer(File("examples/selbenor/catalog.json"))
        // The store address is set before the instance is created and cleared after it is
        // disposed.
        System.setProperty("selbenor.api.url", server.url)
        selbenor = create("default", "sk_test")
    }

    @After
    fun tearDown() {
        selbenor.dispose()
        server.close()
        System.clearProperty("selbenor.api.url")
    }

    private fun create(name: String, apiKey: String) =
        Selbenor.create(SelbenorConfig.Builder(RuntimeEnvironment.getApplication(), apiKey).instanceName(name).build())

    /** Runs the main looper, where the SDK delivers callbacks, until [done]. */
    private fun awaitMain(done: () -> Boolean) {
        // Callbacks are posted to the main looper, so it is idled in a loop while the network call
        // finishes elsewhere. After 10 s the assertion fails instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("callback", done())
    }

    @Test
    fun instancesAreKeptByNameWithTheirOwnPlayerIdUntilDisposed() {
        val second = create("second", "sk_other")
        assertEquals("sk_other", second.config.apiKey)
        // Instances are looked up by name, and each keeps its own player id.
        assertSame(second, SelbenorRegistry.get("second"))
        selbenor.setPlayerId("p1")
        assertEquals("p1", SelbenorRegistry.get("default").playerId)
        assertNull(SelbenorRegistry.get("second").playerId)
        selbenor.clearPlayerId()
        assertNull(SelbenorRegistry.get("default").playerId)
        second.dispose()
        // Disposing removes the instance from the registry, so getOrNull then gives null.
        assertNull(SelbenorRegistry.getOrNull("second"))

        // a second instance under a taken name replaces (and disposes) the first, and stays registered
        val replacement = create("default", "sk_new")
        assertSame(replacement, SelbenorRegistry.get("default"))
        // The replacement is kept so that tearDown disposes the live instance, because the first
        // one was already disposed by the replacement.
        selbenor = replacement
    }

    @Test
    fun orderIsCreatedUpdatedAndConsumedOnceItIsPaid() = runBlocking {
        val orders = selbenor.orders
        val order = orders.create(CreateOrder("p1", listOf(CreateOrderItem("gems-100", quantity = 2), CreateOrderItem("sword"))))
            .valueOrNull!!
        // 2 × 199 + 499 = 897.
        assertEquals(BigInteger.valueOf(2 * 199 + 499), order.amount)
        assertEquals(listOf("gems-100", "sword"), order.items.map { it.sku })
        assertEquals("DE", orders.update(order.id, UpdateOrder("DE")).valueOrNull!!.country)
        assertEquals("DE", orders.get(order.id).valueOrNull!!.country)

        // Without a player id, consume fails with PlayerIdNotSet. With one but unpaid, the server
        // answers Conflict.
        assertEquals(ApiResult.Failure(ApiError.PlayerIdNotSet), orders.consume(order.id))
        selbenor.setPlayerId("p1")
        assertTrue(orders.consume(order.id).errorOrNull is ApiError.Conflict) // not paid
        // An unpaid order is not listed as unconsumed, and markPaid adds it.
        assertEquals(ApiResult.Success(emptyList<String>()), orders.getUnconsumed())
        server.markPaid(order.id)
        assertEquals(ApiResult.Success(listOf(order.id)), orders.getUnconsumed())

        var consumed: Any? = null
        orders.consumeAsync(order.id, object : ConsumeCallback {
            override fun onSuccess() { consumed = Unit }
            override fun onError(failure: ApiError) { consumed = failure }
        })
        awaitMain { consumed != null }
        assertEquals(Unit, consumed)
        // Once consumed, the order leaves p1's unconsumed list.
        assertEquals(ApiResult.Success(emptyList<String>()), orders.getUnconsumed("p1"))
    }

    @Test
    fun serverErrorsMapToApiErrors() = runBlocking {
        assertTrue(selbenor.orders.get("ord_404").errorOrNull is ApiError.NotFound)
        val invalid = selbenor.orders.create(CreateOrder("p1", listOf(CreateOrderItem("no-such-sku")))).errorOrNull
        // The location names the bad item by index and field: body, items, 0, sku.
        assertEquals(listOf("body", "items", "0", "sku"), (invalid as ApiError.Validation).errors.single().location)
        // A blank API key is refused as not authenticated.
        val unauthenticated = create("blank-key", " ")
        assertTrue(unauthenticated.items.get(listOf("sword")).errorOrNull is ApiError.NotAuthenticated)
        unauthenticated.dispose()
    }

    @Test
    fun itemsAreLocalizedAndTyped() = runBlocking {
        val items = selbenor.items.get(listOf("gems-100", "sword"), Locale.DE).valueOrNull!!
        // With Locale.DE, gems-100 gets a German name while sword stays "Iron Sword".
        assertEquals(listOf("100 Edelsteine", "Iron Sword"), items.map { it.name })
        assertEquals(listOf(ItemType.VIRTUAL_CURRENCY, ItemType.ITEM), items.map { it.type })
        assertEquals(BigDecimal("1.99"), items[0].price.amountDecimal)

        var result: List<Item>? = null
        selbenor.items.getAsync(listOf("starter-pack"), null, object : ItemsCallback {
            override fun onSuccess(items: List<Item>) { result = items }
            // onError throws, so any failure surfaces while awaitMain runs the looper.
            override fun onError(failure: ApiError) = error("$failure")
        })
        awaitMain { result != null }
        assertEquals("Starter Pack", result!!.single().name)
    }

    @Test
    fun pricePointsComeInTheLocalesCurrency() = runBlocking {
        val response = selbenor.pricePoints.get(Locale.DE).valueOrNull!!
        assertEquals("EUR", response.context.localCurrency)
        assertEquals(BigDecimal("0.91"), response.pricePoints.first().localPrice.amountDecimal)

        var result: PricePointsResponse? = null
        // With no locale, the price points come in USD, four of them.
        selbenor.pricePoints.getAsync(null, object : PricePointsCallback {
            override fun onSuccess(pricePointsResponse: PricePointsResponse) { result = pricePointsResponse }
            override fun onError(failure: ApiError) = error("$failure")
        })
        awaitMain { result != null }
        assertEquals("USD", result!!.context.localCurrency)
        assertEquals(4, result!!.pricePoints.size)
    }
}
