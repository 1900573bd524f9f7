package com.selbenor.android.sdk.common.internalapi

import java.util.concurrent.ConcurrentHashMap

/**
 * Internal registry for Selbenor instances.
 * Ensures only one instance exists per name.
 *
 * Returns [SelbenorInternal] which provides access to internal APIs.
 */
object SelbenorRegistry {
    /**
     * Keyed by config.instanceName, so at most one instance per name is held at a time.
     */
    private val instances = ConcurrentHashMap<String, SelbenorInternal>()

    /**
     * Gets an existing instance by name.
     *
     * @throws IllegalStateException if no instance with this name is registered
     */
    fun get(name: String): SelbenorInternal {
        return checkNotNull(instances[name]) {
            "Selbenor instance '$name' not found. Make sure to create Selbenor instance with this name before using it."
        }
    }

    /**
     * Gets an existing instance by name, or null if not found.
     */
    fun getOrNull(name: String): SelbenorInternal? {
        return instances[name]
    }

    /**
     * Registers the instance in the registry.
     */
    internal fun register(instance: SelbenorInternal) {
        val instanceName = instance.config.instanceName
        // put swaps atomically and returns the replaced instance, so the new one is already
        // visible before the old one is disposed.
        val previous = instances.put(instanceName, instance)

        // This should never close any instance - if it happened, there is something wrong with
        // previous instance (most likely missed call of dispose())
        if (previous != null) {
            previous.config.logger.w("Attempted to create Selbenor instance '$instanceName' that already exists. " +
                    "This indicates missing dispose() call on previous instance. Automatically disposes " +
                    "previous instance to prevent memory leaks. To avoid this warning, call " +
                    "selbenor.dispose() before creating new instance with the same name.")
            previous.dispose()
        }

        instance.config.logger.d("Selbenor instance '$instanceName' registered")
    }

    /**
     * Unregisters the instance from the registry.
     */
    internal fun unregister(instance: SelbenorInternal) {
        val instanceName = instance.config.instanceName
        // Two-argument remove only drops the entry if it still maps to this instance, so disposing
        // a replaced instance cannot evict its successor.
        instances.remove(instanceName, instance)
        instance.config.logger.d("Selbenor instance '$instanceName' unregistered")
    }
}
