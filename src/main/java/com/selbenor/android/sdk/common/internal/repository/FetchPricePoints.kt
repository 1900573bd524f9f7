/*
 * Fetches price points for an optional locale on the Android platform and turns the response DTOs
 * into public API models. FetchPricePoints passes the network call, a tag and a transform to the
 * repository's call handler, which produces the ApiResult. The private mappers below then build
 * the context and each price point field by field.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.models.pricepoint.LocalPrice
import com.selbenor.android.sdk.common.api.models.pricepoint.Price
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePoint
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsContext
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsResponse
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internal.dto.PricePointDto
import com.selbenor.android.sdk.common.internal.dto.PricePointsResponseDto
import com.selbenor.android.sdk.common.internal.mapper.common.toApiLocaleDto
import com.selbenor.android.sdk.common.internal.mapper.common.toDto
import com.selbenor.android.sdk.common.internal.models.common.Platform
import kotlinx.coroutines.withContext

internal class FetchPricePoints(
    private val repository: PricePointsRepository,
    private val locale: Locale?
) {

    /**
     * Switches to the repository's IO dispatcher before handing the request to the handler.
     */
    suspend operator fun invoke(): ApiResult<PricePointsResponse> = withContext(repository.ioDispatcher) {
        // A null locale is sent as a null query value, which Retrofit leaves out of the request;
        // the platform is always Android.
        repository.apiCallHandler.execute(
            tag = "Get price points",
            call = {
                repository.apiService.getPricePoints(
                    locale = locale?.toApiLocaleDto(),
                    platform = Platform.ANDROID.toDto()
                )
            },
            transform = { dto -> dto.toPricePointsResponse() }
        )
    }
}

/**
 * Maps the price points in their original order, so an empty list gives an empty list.
 */
private fun PricePointsResponseDto.toPricePointsResponse() = PricePointsResponse(
    context = PricePointsContext(
        country = context.country,
        baseCurrency = context.baseCurrency,
        localCurrency = context.localCurrency
    ),
    pricePoints = pricePoints.map { it.toPricePoint() }
)

/**
 * Both prices copy amount and amountDecimal; only the local price also carries a display value.
 */
private fun PricePointDto.toPricePoint() = PricePoint(
    id = id,
    basePrice = Price(
        amount = basePrice.amount,
        amountDecimal = basePrice.amountDecimal
    ),
    localPrice = LocalPrice(
        amount = localPrice.amount,
        amountDecimal = localPrice.amountDecimal,
        display = localPrice.display
    )
)
