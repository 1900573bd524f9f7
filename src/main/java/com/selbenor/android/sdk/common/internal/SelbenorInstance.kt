/*
 * Builds one SDK instance from a config and registers it with SelbenorRegistry during
 * construction. It owns a supervisor coroutine scope, which it passes to the items, orders and
 * price-points clients, and it creates each client lazily on first access. A ReferenceHolder holds
 * the current player id: setPlayerId and clearPlayerId write to it, and the same holder is given
 * to the orders client. dispose cancels the scope and unregisters the instance, so coroutines
 * launched in that scope afterwards are cancelled.
 */
package com.selbenor.android.sdk.common.internal

import com.selbenor.android.sdk.common.api.ItemsApi
import com.selbenor.android.sdk.common.api.OrdersApi
import com.selbenor.android.sdk.common.api.PricePointsApi
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.internal.network.ErrorParser
import com.selbenor.android.sdk.common.internal.network.ApiCaller
import com.selbenor.android.sdk.common.internal.network.ServiceFactory
import com.selbenor.android.sdk.common.internal.repository.ItemsRepository
import com.selbenor.android.sdk.common.internal.repository.OrderRepository
import com.selbenor.android.sdk.common.internal.repository.PricePointsRepository
import com.selbenor.android.sdk.common.internal.repository.ReferenceHolder
import com.selbenor.android.sdk.common.internalapi.SelbenorInternal
import com.selbenor.android.sdk.common.internalapi.SelbenorRegistry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Internal implementation of the Selbenor SDK instance.
 * 
 * This class is responsible for:
 * - Holding the configuration for this instance
 * - Managing the coroutine scope for async operations
 * - Providing access to the API clients
 * - Managing resource lifecycle
 */
internal class SelbenorInstance(
    override val config: SelbenorConfig,
    dispatcher: CoroutineDispatcher,
    private val playerRepository: ReferenceHolder,
) : SelbenorInternal {
    /**
     * Each factory builds its own API service, ErrorParser and ApiCaller from the config's apiKey
     * and logger, so the three clients share no network objects.
     */
    companion object {
        private fun createItemsApi(instance: SelbenorInstance): ItemsApi {
            val apiService = ServiceFactory.createApiService(instance.config.apiKey, instance.config.logger)
            val errorParser = ErrorParser(instance.config.logger)
            val apiCaller = ApiCaller(instance.config.logger, errorParser)
            
            val repository = ItemsRepository(
                service = apiService,
                apiCaller = apiCaller
            )

            return ItemsApiImpl(
                repository = repository,
                coroutineScope = instance.coroutineScope
            )
        }

        private fun createOrdersApi(instance: SelbenorInstance): OrdersApi {
            val apiService = ServiceFactory.createApiService(instance.config.apiKey, instance.config.logger)
            val errorParser = ErrorParser(instance.config.logger)
            val apiCaller = ApiCaller(instance.config.logger, errorParser)
            
            val repository = OrderRepository(
                apiService = apiService,
                apiCallHandler = apiCaller
            )
            
            // The orders client gets the instance's own ReferenceHolder, so it holds the same
            // reference that setPlayerId and clearPlayerId change.
            return OrdersClient(
                repository = repository,
                playerRepository = instance.playerRepository,
                scope = instance.coroutineScope,
            )
        }

        private fun createPricePointsApi(instance: SelbenorInstance): PricePointsApi {
            val apiService = ServiceFactory.createApiService(instance.config.apiKey, instance.config.logger)
            val errorParser = ErrorParser(instance.config.logger)
            val apiCaller = ApiCaller(instance.config.logger, errorParser)
            
            val repository = PricePointsRepository(
                apiService = apiService,
                apiCallHandler = apiCaller
            )
            
            return PricePointsApiImpl(
                repository = repository,
                scope = instance.coroutineScope
            )
        }
    }

    /**
     * Uses Dispatchers.Default and a fresh ReferenceHolder. Two instances built this way therefore
     * never share a player id.
     */
    constructor(config: SelbenorConfig) : this(config, Dispatchers.Default, ReferenceHolder())

    /**
     * CoroutineScope for all async operations in this instance.
     * Uses SupervisorJob to prevent child coroutine failures from canceling the scope.
     */
    override val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcher
    )

    /**
     * Kotlin runs initializers in declaration order, so this block runs after coroutineScope is
     * assigned. Every instance, including those built through the secondary constructor, is
     * registered here.
     */
    init {
        // Register this instance in the registry
        SelbenorRegistry.register(this)
        config.logger.d("Selbenor instance '${config.instanceName}' initialized")
    }

    /**
     * Orders API instance, lazily initialized.
     */
    private val ordersApi: OrdersApi by lazy {
        // The default lazy is synchronized, so concurrent first reads of orders still produce one
        // client.
        createOrdersApi(this)
    }

    /**
     * Price points API instance, lazily initialized.
     */
    private val pricePointsApi: PricePointsApi by lazy {
        createPricePointsApi(this)
    }

    /**
     * Items API instance, lazily initialized.
     */
    private val itemsApi: ItemsApi by lazy {
        createItemsApi(this)
    }

    /**
     * Every read returns the same lazily created client for the life of the instance.
     */
    override val items: ItemsApi get() = itemsApi

    /**
     * Returns the Orders API instance.
     */
    override val orders: OrdersApi get() = ordersApi

    /**
     * Read fresh on each access. It is null before any setPlayerId call and after clearPlayerId.
     */
    override val playerId: String? get() {
        return playerRepository.reference.get()
    }

    /**
     * Returns the Price Points API instance.
     */
    override val pricePoints: PricePointsApi get() = pricePointsApi

    override fun setPlayerId(playerId: String) {
        // Empty or whitespace-only ids such as "  " throw IllegalArgumentException, and the stored
        // id stays unchanged.
        require(playerId.isNotBlank()) { "playerId cannot be blank" }
        playerRepository.reference.set(playerId)
    }

    override fun clearPlayerId() {
        // Afterwards playerId reads null until setPlayerId is called again.
        playerRepository.reference.set(null)
    }

    /**
     * Disposes this instance and releases all resources.
     * Cancels all running coroutines.
     */
    override fun dispose() {
        // The scope is cancelled before unregistering. This cancels pending async calls, and
        // coroutines launched in it later are cancelled as well.
        coroutineScope.cancel()
        // The lazily created clients are not cleared. They keep referring to the cancelled scope.
        SelbenorRegistry.unregister(this)
        config.logger.d("Selbenor instance '${config.instanceName}' disposed")
    }
}
