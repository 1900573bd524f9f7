/*
 * Holds the parameters of a checkout request as a serializable data class that can also travel
 * through an Android Parcel. writeToParcel lays the fields out in a fixed order. The item list and
 * the metadata map are each preceded by a count, and each nullable compound field is preceded by a
 * 0/1 presence flag. Creator.createFromParcel reads the fields back in exactly the same order, and
 * CREATOR exposes a Creator instance to the Parcelable framework.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.models

import android.os.Parcel
import android.os.Parcelable
import com.selbenor.android.sdk.common.api.models.common.Locale
import kotlinx.serialization.Serializable

@Serializable
internal data class CheckoutParamsDto(
    val items: List<CheckoutItemDto>,
    val playerId: String? = null,
    val metadata: Map<String, String>? = null,
    val priceTemplateId: String? = null,
    val locale: Locale? = null,
    val customMessage: String? = null,
    val backToGameUrl: String? = null,
    val redirectSettings: RedirectSettingsDto? = null,
    val uiSettings: UiSettingsDto? = null
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many item records follow; for example, two
        // items write 2 and then both item bodies.
        dest.writeInt(items.size)
        items.forEach { it -> it.writeToParcel(dest, flags) }
        dest.writeString(playerId)
        // Metadata is written as a presence flag, then its size, then alternating key and value
        // strings. An empty map writes 1 and then 0, so it reads back as an empty map rather than
        // null.
        metadata.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { entry ->
                    dest.writeString(entry.key)
                    dest.writeString(entry.value)
                }
            }
        }
        dest.writeString(priceTemplateId)
        // writeParcelable records the locale's class along with its data, so readParcelable can
        // rebuild it, or return null if none was written.
        dest.writeParcelable(locale, flags)
        dest.writeString(customMessage)
        dest.writeString(backToGameUrl)
        // This uses the same 0/1 presence flag as metadata, and the reader relies on that flag to
        // decide whether a body follows.
        redirectSettings.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        uiSettings.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every read here must mirror the write order in writeToParcel, so changing one side requires
     * changing the other.
     */
    class Creator: Parcelable.Creator<CheckoutParamsDto> {

        override fun createFromParcel(source: Parcel): CheckoutParamsDto {
            val itemsSize = source.readInt()
            // The List builder runs the lambda once per index in ascending order, so item records
            // are consumed from the parcel one after another.
            val items: List<CheckoutItemDto> = List(
                size = itemsSize
            ) { index ->
                CheckoutItemDto.CREATOR.createFromParcel(source)
            }
            val playerId = source.readString()
            // Any nonzero flag counts as present, not just 1.
            val metadata = when (source.readInt()) {
                0 -> null
                else -> {
                    val metadataSize = source.readInt()
                    // Entries are stored as read; the parcel is trusted to hold non-null keys and values
                    val metadata = LinkedHashMap<String?, String?>(metadataSize)
                    for (j in 0 until metadataSize) {
                        // The key is read before the value, matching the writer. A repeated key
                        // overwrites the earlier value but keeps its first insertion position.
                        metadata[source.readString()] = source.readString()
                    }
                    @Suppress("UNCHECKED_CAST")
                    metadata as Map<String, String>
                }
            }
            val priceTemplateId = source.readString()
            // This class's class loader is used to resolve the Locale class recorded by
            // writeParcelable.
            val locale = source.readParcelable<Locale>(CheckoutParamsDto::class.java.classLoader)
            val customMessage = source.readString()
            val backToGameUrl = source.readString()
            val redirectSettings = when (source.readInt()) {
                0 -> null
                else -> {
                    RedirectSettingsDto.CREATOR.createFromParcel(source)
                }
            }
            val uiSettings = when (source.readInt()) {
                0 -> null
                else -> UiSettingsDto.CREATOR.createFromParcel(source)
            }
            return CheckoutParamsDto(
                items = items,
                playerId = playerId,
                metadata = metadata,
                priceTemplateId = priceTemplateId,
                locale = locale,
                customMessage = customMessage,
                backToGameUrl = backToGameUrl,
                redirectSettings = redirectSettings,
                uiSettings = uiSettings
            )
        }

        override fun newArray(size: Int): Array<CheckoutParamsDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutParamsDto> = Creator()
    }
}
