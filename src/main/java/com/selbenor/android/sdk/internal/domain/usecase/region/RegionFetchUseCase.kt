package com.selbenor.android.sdk.internal.domain.usecase.region

import com.selbenor.android.sdk.internal.data.repo.RegionCatalog

class RegionFetchUseCase(private val regionRepository: RegionCatalog)
