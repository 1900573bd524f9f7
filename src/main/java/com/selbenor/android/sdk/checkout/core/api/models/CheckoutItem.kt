/*
 * Defines a read-only checkout line item and a mutable Builder that assembles one. Each Builder
 * field has a private backing variable that can be reached two ways: through a Kotlin property
 * whose accessors are @JvmSynthetic and so hidden from Java, and through a chainable setter method
 * that returns the builder. build() validates sku and then copies the current values into a
 * CheckoutItemImpl.
 */
package com.selbenor.android.sdk.checkout.core.api.models

import com.selbenor.android.sdk.checkout.core.internal.models.CheckoutItemImpl

public interface CheckoutItem {

    public val sku: String
    public val name: String?
    public val description: String?
    public val imageUrl: String?
    public val quantity: Int?

    public class Builder {
        private var _sku: String? = null
        public var sku: String?
            @JvmSynthetic
            get() = _sku
            @JvmSynthetic
            set(value) {
                _sku = value
            }

        // Unlike the nullable sku property, this setter takes a non-null String, while the other
        // fields' setters accept null.
        public fun sku(sku: String): Builder {
            this._sku = sku
            return this
        }

        private var _name: String? = null
        public var name: String?
            @JvmSynthetic get() = _name
            @JvmSynthetic set(value) {
                _name = value
            }

        public fun name(name: String?): Builder {
            _name = name
            return this
        }

        private var _description: String? = null
        var description: String?
            @JvmSynthetic get() = _description
            @JvmSynthetic set(value) {
                _description = value
            }

        public fun description(description: String?): Builder {
            _description = description
            return this
        }

        private var _imageUrl: String? = null
        public var imageUrl: String?
            @JvmSynthetic get() = _imageUrl
            @JvmSynthetic set(value) {
                _imageUrl = value
            }

        public fun imageUrl(imageUrl: String?): Builder {
            _imageUrl = imageUrl
            return this
        }

        private var _quantity: Int? = null
        public var quantity: Int?
            @JvmSynthetic get() = _quantity
            @JvmSynthetic set(value) {
                _quantity = value
            }

        public fun quantity(quantity: Int?): Builder {
            _quantity = quantity
            return this
        }

        public fun build(): CheckoutItem {
            val sku = this._sku
            // If sku was never set, checkNotNull throws IllegalStateException; a blank value such
            // as "  " then fails require with IllegalArgumentException.
            checkNotNull(sku) { "sku is required" }
            require(sku.isNotBlank()) { "sku cannot be blank" }

            // Optional fields pass through as they are, null included.
            return CheckoutItemImpl(
                sku = sku,
                name = _name,
                description = _description,
                imageUrl = _imageUrl,
                quantity = _quantity,
            )
        }
    }

}
