package com.selbenor.android.sdk.internal.ui.screen.components.email
