/*
 * Turns a region code into a display name, read in the context of a country. Hard-coded tables for
 * the US, Canada, the UAE and India map codes to string resources. Any unmatched country or code
 * falls back to the Region's own name instead of failing. The US table is a shared top-level map,
 * while the other countries use inline when branches.
 */
package com.selbenor.android.sdk.internal.ui.l10n

import android.content.Context
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.model.Region

/**
 * Returns the localized region name for the given country, falling back to the region's own name.
 */
internal object RegionLabels {
/**
 * run makes code and name refer to the Region's own properties. countryCode decides which table
 * interprets code, because the same code means different regions per country; for example "NL"
 * appears under both CA and IN, and "IN" is also a US key.
 */
fun getRegionName(regionCode: Region, context: Context, countryCode: String): String = regionCode.run {
    // Both countryCode and code are uppercased, and Kotlin's uppercase() is locale-independent, so
    // "ca" with "qc" still resolves to R.string.region_ca_qc. Countries other than US, CA, AE and
    // IN fall to else and give null.
    val id = when (countryCode.uppercase()) {
        "US" -> usStateStringIds[code.uppercase()]
        "CA" -> when (code.uppercase()) {
            "AB" -> R.string.region_ca_ab
            "BC" -> R.string.region_ca_bc
            "MB" -> R.string.region_ca_mb
            "NB" -> R.string.region_ca_nb
            "NL" -> R.string.region_ca_nl
            "NS" -> R.string.region_ca_ns
            "NT" -> R.string.region_ca_nt
            "NU" -> R.string.region_ca_nu
            "ON" -> R.string.region_ca_on
            "PE" -> R.string.region_ca_pe
            "QC" -> R.string.region_ca_qc
            "SK" -> R.string.region_ca_sk
            "YT" -> R.string.region_ca_yt
            else -> null
        }
        "AE" -> when (code.uppercase()) {
            "AJ" -> R.string.region_ae_aj
            "AZ" -> R.string.region_ae_az
            "DU" -> R.string.region_ae_du
            "FU" -> R.string.region_ae_fu
            "RK" -> R.string.region_ae_rk
            "SH" -> R.string.region_ae_sh
            "UQ" -> R.string.region_ae_uq
            else -> null
        }
        "IN" -> when (code.uppercase()) {
            "AN" -> R.string.region_in_an
            "AP" -> R.string.region_in_ap
            "AR" -> R.string.region_in_ar
            "AS" -> R.string.region_in_as
            "BR" -> R.string.region_in_br
            "CH" -> R.string.region_in_ch
            "CT" -> R.string.region_in_ct
            "DL" -> R.string.region_in_dl
            "DN" -> R.string.region_in_dn
            "GA" -> R.string.region_in_ga
            "GJ" -> R.string.region_in_gj
            "HP" -> R.string.region_in_hp
            "HR" -> R.string.region_in_hr
            "JH" -> R.string.region_in_jh
            "JK" -> R.string.region_in_jk
            "KA" -> R.string.region_in_ka
            "KL" -> R.string.region_in_kl
            "LD" -> R.string.region_in_ld
            "MH" -> R.string.region_in_mh
            "ML" -> R.string.region_in_ml
            "MN" -> R.string.region_in_mn
            "MP" -> R.string.region_in_mp
            "MZ" -> R.string.region_in_mz
            "NL" -> R.string.region_in_nl
            "OR" -> R.string.region_in_or
            "PB" -> R.string.region_in_pb
            "PY" -> R.string.region_in_py
            "RJ" -> R.string.region_in_rj
            "SK" -> R.string.region_in_sk
            "TG" -> R.string.region_in_tg
            "TN" -> R.string.region_in_tn
            "TR" -> R.string.region_in_tr
            "UP" -> R.string.region_in_up
            "UT" -> R.string.region_in_ut
            "WB" -> R.string.region_in_wb
            else -> null
        }
        else -> null
    }
    // A null id, from an unlisted country or an unknown code such as US with "ON", returns name as
    // it is, untranslated.
    return if (id != null) {
        context.getString(id)
    } else {
        name
    }
}
}

/**
 * A top-level, non-internal map from US codes to string ids, covering DC and territories such as
 * PR and GU as well as states. Keys must stay uppercase because getRegionName uppercases code
 * before the lookup, so a lowercase key would never match. A missing key yields null, which leads
 * to the name fallback.
 */
val usStateStringIds = mapOf(
    "AL" to R.string.region_us_al,
    "AK" to R.string.region_us_ak,
    "AZ" to R.string.region_us_az,
    "AR" to R.string.region_us_ar,
    "CA" to R.string.region_us_ca,
    "CO" to R.string.region_us_co,
    "CT" to R.string.region_us_ct,
    "DE" to R.string.region_us_de,
    "FL" to R.string.region_us_fl,
    "GA" to R.string.region_us_ga,
    "HI" to R.string.region_us_hi,
    "ID" to R.string.region_us_id,
    "IL" to R.string.region_us_il,
    "IN" to R.string.region_us_in,
    "IA" to R.string.region_us_ia,
    "KS" to R.string.region_us_ks,
    "KY" to R.string.region_us_ky,
    "LA" to R.string.region_us_la,
    "ME" to R.string.region_us_me,
    "MD" to R.string.region_us_md,
    "MA" to R.string.region_us_ma,
    "MI" to R.string.region_us_mi,
    "MN" to R.string.region_us_mn,
    "MS" to R.string.region_us_ms,
    "MO" to R.string.region_us_mo,
    "MT" to R.string.region_us_mt,
    "NE" to R.string.region_us_ne,
    "NV" to R.string.region_us_nv,
    "NH" to R.string.region_us_nh,
    "NJ" to R.string.region_us_nj,
    "NM" to R.string.region_us_nm,
    "NY" to R.string.region_us_ny,
    "NC" to R.string.region_us_nc,
    "ND" to R.string.region_us_nd,
    "OH" to R.string.region_us_oh,
    "OK" to R.string.region_us_ok,
    "OR" to R.string.region_us_or,
    "PA" to R.string.region_us_pa,
    "RI" to R.string.region_us_ri,
    "SC" to R.string.region_us_sc,
    "SD" to R.string.region_us_sd,
    "TN" to R.string.region_us_tn,
    "TX" to R.string.region_us_tx,
    "UT" to R.string.region_us_ut,
    "VT" to R.string.region_us_vt,
    "VA" to R.string.region_us_va,
    "WA" to R.string.region_us_wa,
    "WV" to R.string.region_us_wv,
    "WI" to R.string.region_us_wi,
    "WY" to R.string.region_us_wy,
    "PR" to R.string.region_us_pr,
    "VI" to R.string.region_us_vi,
    "AS" to R.string.region_us_as,
    "MP" to R.string.region_us_mp,
    "FM" to R.string.region_us_fm,
    "GU" to R.string.region_us_gu,
    "MH" to R.string.region_us_mh,
    "PW" to R.string.region_us_pw,
    "DC" to R.string.region_us_dc
)
