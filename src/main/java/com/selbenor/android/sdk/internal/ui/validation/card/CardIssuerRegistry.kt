/*
 * Maps a card number (PAN), whole or partly typed, to the issuer whose prefix table fits it best.
 * The issuers list pairs prefix patterns with a card type, allowed PAN and CVC lengths and a
 * validator. findIssuer rejects blank input or input that isValidPan refuses, then walks the
 * issuers in list order. For each issuer it takes the first pattern that matches and scores it by
 * that pattern's digit count. It returns the highest-scoring issuer, keeping the earlier one on
 * ties. LengthCheckedValidator calls findIssuer and checks the PAN's length against the issuer it
 * gets back, so list order and pattern length together decide a PAN's issuer.
 */
package com.selbenor.android.sdk.internal.ui.validation.card

import com.selbenor.android.sdk.internal.domain.model.card.AmexCardType
import com.selbenor.android.sdk.internal.domain.model.card.AuraCardType
import com.selbenor.android.sdk.internal.domain.model.card.DinersCardType
import com.selbenor.android.sdk.internal.domain.model.card.DiscoverCardType
import com.selbenor.android.sdk.internal.domain.model.card.EloCardType
import com.selbenor.android.sdk.internal.domain.model.card.HipercardType
import com.selbenor.android.sdk.internal.domain.model.card.JcbCardType
import com.selbenor.android.sdk.internal.domain.model.card.MaestroCardType
import com.selbenor.android.sdk.internal.domain.model.card.MastercardType
import com.selbenor.android.sdk.internal.domain.model.card.MirCardType
import com.selbenor.android.sdk.internal.domain.model.card.ReservedCardType
import com.selbenor.android.sdk.internal.domain.model.card.UnionPayCardType
import com.selbenor.android.sdk.internal.domain.model.card.Verve
import com.selbenor.android.sdk.internal.domain.model.card.VisaCardType
import com.selbenor.android.sdk.internal.domain.model.card.VisaElectronCardType
import com.selbenor.android.sdk.internal.ui.validation.isValidPan

/**
 * Holds no mutable state; the only data is the read-only issuers list, which is built the first
 * time the object is touched, so the LengthCheckedValidator.newMatcher() calls inside it run at
 * that point.
 */
internal object CardIssuerRegistry {

    /**
     * Order matters, because findIssuer keeps the earlier entry when two issuers score the same. A
     * SinglePattern matches PANs that begin with its digits. A RangePattern matches PANs whose
     * leading digits, as many as the lower bound has, lie between the bounds inclusive. For
     * example, a PAN starting 401178 scores 1 for Visa's SinglePattern(4) and 6 for
     * VisaElectronCardType's SinglePattern(401178), so the latter wins. The last entry's one-digit
     * prefixes, together with Visa's 4 and Elo's 6, mean any PAN opening with 1 to 9 that passes
     * the guards matches some issuer, while one opening with 0 matches none.
     */
    val issuers: List<IssuerData> = listOf(
        IssuerData(
            patterns = listOf(
                SinglePattern(345678),
                SinglePattern(502801),
                SinglePattern(502951),
                SinglePattern(504019),
                SinglePattern(505419),
                RangePattern(508500, 508977),
                RangePattern(508979, 508999),
                SinglePattern(605067),
                SinglePattern(606100),
                RangePattern(606102, 606105),
                RangePattern(606107, 606113),
                RangePattern(606115, 606121),
                SinglePattern(606123),
                RangePattern(606127, 606138),
                RangePattern(606140, 606143),
                RangePattern(606146, 606162),
                RangePattern(606164, 606165),
                RangePattern(606167, 606171),
                RangePattern(606173, 606178),
                RangePattern(606180, 606199),
                RangePattern(606201, 606208),
                RangePattern(606210, 606223),
                RangePattern(606225, 606227),
                RangePattern(606229, 606232),
                RangePattern(606234, 606235),
                SinglePattern(606237),
                RangePattern(606239, 606251),
                RangePattern(606253, 606256),
                RangePattern(606258, 606259),
                RangePattern(606261, 606262),
                RangePattern(606264, 606268),
                RangePattern(606270, 606273),
                RangePattern(606275, 606279),
                SinglePattern(606281),
                SinglePattern(606283),
                SinglePattern(606286),
                RangePattern(606288, 606294),
                RangePattern(606296, 606298),
                RangePattern(606300, 606304),
                RangePattern(606306, 606320),
                RangePattern(606322, 606324),
                RangePattern(606326, 606328),
                RangePattern(606330, 606332),
                SinglePattern(606334),
                SinglePattern(606338),
                RangePattern(606340, 606347),
                RangePattern(606350, 606356),
                RangePattern(606358, 606360),
                RangePattern(606362, 606363),
                RangePattern(606366, 606369),
                SinglePattern(606371),
                SinglePattern(606373),
                RangePattern(606375, 606378),
                RangePattern(606380, 606383),
                RangePattern(606387, 606388),
                RangePattern(606390, 606393),
                RangePattern(606396, 606400),
                RangePattern(606402, 606403),
                RangePattern(606405, 606409),
                RangePattern(606411, 606435),
                RangePattern(606437, 606440),
                RangePattern(606442, 606443),
                RangePattern(606446, 606449),
                SinglePattern(606451),
                RangePattern(606453, 606456),
                RangePattern(606458, 606468),
                RangePattern(606470, 606483),
                RangePattern(606485, 606666),
                RangePattern(606668, 606710),
                RangePattern(606712, 606800),
                RangePattern(606802, 606826),
                RangePattern(606828, 606902),
                RangePattern(606904, 606915),
                RangePattern(606917, 606930),
                RangePattern(606932, 606933),
                SinglePattern(606935),
                RangePattern(606937, 606939),
                RangePattern(606941, 608697),
                RangePattern(608699, 608709),
                RangePattern(608711, 608999),
                SinglePattern(627387),
                RangePattern(652150, 652223),
                RangePattern(652225, 652389),
                RangePattern(652400, 652418),
                RangePattern(652500, 652525),
                SinglePattern(652550),
                RangePattern(652850, 652910),
                RangePattern(652915, 652917),
                RangePattern(652919, 652951),
                RangePattern(652970, 652994),
                RangePattern(652996, 652998),
                RangePattern(653000, 653004),
                RangePattern(653006, 653049),
                SinglePattern(655281),
                SinglePattern(695047),
                SinglePattern(815720),
                RangePattern(817200, 820199),
                SinglePattern(999999)
            ),
            cardType = MaestroCardType,
            panLengths = setOf(16, 19),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(SinglePattern(4)),
            cardType = VisaCardType,
            panLengths = setOf(13, 16, 18, 19),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                RangePattern(51, 55),
                RangePattern(2221, 2229),
                RangePattern(223, 229),
                RangePattern(23, 26),
                RangePattern(270, 271),
                SinglePattern(2720)
            ),
            cardType = MastercardType,
            panLengths = setOf(16),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(SinglePattern(34), SinglePattern(37)),
            cardType = AmexCardType,
            panLengths = setOf(15),
            cvcLengths = setOf(3, 4),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                RangePattern(300, 305),
                SinglePattern(36),
                SinglePattern(38),
                SinglePattern(39)
            ),
            cardType = DinersCardType,
            panLengths = (14..19).toSet(),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(SinglePattern(6011), RangePattern(644, 649), SinglePattern(65)),
            cardType = DiscoverCardType,
            panLengths = (16..19).toSet(),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(SinglePattern(2131), SinglePattern(1800), RangePattern(3528, 3589)),
            cardType = JcbCardType,
            panLengths = (16..19).toSet(),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                SinglePattern(620),
                RangePattern(62100, 62182),
                RangePattern(62184, 62187),
                RangePattern(62185, 62197),
                RangePattern(62200, 62205),
                RangePattern(622010, 622999),
                SinglePattern(622018),
                RangePattern(62207, 62209),
                RangePattern(623, 626),
                SinglePattern(6270),
                SinglePattern(6272),
                SinglePattern(6276),
                RangePattern(627700, 627779),
                RangePattern(627781, 627799),
                RangePattern(6282, 6289),
                SinglePattern(6291),
                SinglePattern(6292),
                SinglePattern(810),
                RangePattern(8110, 8131),
                RangePattern(8132, 8151),
                RangePattern(8152, 8163),
                RangePattern(8164, 8171)
            ),
            cardType = UnionPayCardType,
            panLengths = (14..19).toSet(),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator
        ),
        IssuerData(
            patterns = listOf(
                RangePattern(506099, 506127),
                SinglePattern(506129),
                RangePattern(506133, 506150),
                RangePattern(506158, 506163),
                SinglePattern(506166),
                SinglePattern(506168),
                SinglePattern(506170),
                SinglePattern(506173),
                RangePattern(506176, 506180),
                SinglePattern(506184),
                RangePattern(506187, 506188),
                SinglePattern(506191),
                SinglePattern(506195),
                SinglePattern(506197),
                SinglePattern(507865),
                SinglePattern(507866),
                RangePattern(507868, 507877),
                RangePattern(507880, 507888),
                SinglePattern(507900),
                SinglePattern(507941)
            ),
            cardType = Verve,
            panLengths = setOf(16, 18, 19),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                SinglePattern(493698),
                RangePattern(500000, 504174),
                RangePattern(504176, 506698),
                RangePattern(506779, 508999),
                RangePattern(56, 59),
                SinglePattern(63),
                SinglePattern(67),
                SinglePattern(6)
            ),
            cardType = EloCardType,
            panLengths = (12..19).toSet(),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                SinglePattern(401178),
                SinglePattern(401179),
                SinglePattern(438935),
                SinglePattern(457631),
                SinglePattern(457632),
                SinglePattern(431274),
                SinglePattern(451416),
                SinglePattern(457393),
                SinglePattern(504175),
                RangePattern(506699, 506778),
                RangePattern(509000, 509999),
                SinglePattern(627780),
                SinglePattern(636297),
                SinglePattern(636368),
                RangePattern(650031, 650033),
                RangePattern(650035, 650051),
                RangePattern(650405, 650439),
                RangePattern(650485, 650538),
                RangePattern(650541, 650598),
                RangePattern(650700, 650718),
                RangePattern(650720, 650727),
                RangePattern(650901, 650978),
                RangePattern(651652, 651679),
                RangePattern(655000, 655019),
                RangePattern(655021, 655058)
            ),
            cardType = VisaElectronCardType,
            panLengths = setOf(16),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(RangePattern(2200, 2204)),
            cardType = MirCardType,
            panLengths = setOf(16, 17, 18, 19),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                SinglePattern(637095),
                SinglePattern(63737423),
                SinglePattern(63743358),
                SinglePattern(637568),
                SinglePattern(637599),
                SinglePattern(637609),
                SinglePattern(637612),
            ),
            cardType = HipercardType,
            panLengths = setOf(16),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                SinglePattern(606282)
            ),
            cardType = AuraCardType,
            panLengths = setOf(16),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        ),
        IssuerData(
            patterns = listOf(
                SinglePattern(1),
                SinglePattern(2),
                SinglePattern(3),
                SinglePattern(5),
                SinglePattern(7),
                SinglePattern(8),
                SinglePattern(9),

                ),
            cardType = ReservedCardType,
            panLengths = setOf(16),
            cvcLengths = setOf(3),
            cardNumberValidator = LengthCheckedValidator.newMatcher()
        )
    )

    /**
     * Returns null for blank input, for input isValidPan rejects, or when no issuer has a matching
     * pattern. Comparisons are cut to the shorter of pattern and PAN, so a partial entry can
     * already resolve. For example, "22" matches Mastercard's RangePattern(2221, 2229) and
     * MirCardType's RangePattern(2200, 2204), both with strength 4, plus the last entry's
     * SinglePattern(2) with strength 1. Mastercard is listed first, so it is returned.
     */
    fun findIssuer(pan: String): IssuerData? {
        // Blank input is turned away before isValidPan is consulted, and it yields null rather
        // than an issuer.
        if (pan.isBlank()) return null
        // Anything isValidPan refuses gets null without any pattern being scanned.
        if (!isValidPan(pan)) return null

        // Each issuer is scored by the digit count of the first pattern that matches the PAN
        val matches: List<Match> = issuers.mapNotNull { entry ->
            val matchedPattern = entry.patterns.firstOrNull { pattern ->
                when (pattern) {
                    is RangePattern -> {
                        // Only the lower bound's digit count sets how many PAN digits are
                        // compared, so the upper bound is cut to that same count. This assumes
                        // both bounds share a digit count, as every range listed above does.
                        val from = pattern.from
                        // The upper bound is inclusive, as is the lower one.
                        val to = pattern.to
                        var pan = pan.take(minOf(from.toString().length, pan.length))
                        // The shadowing pan holds at most as many leading digits as the lower
                        // bound has, and never more than six here, so toIntOrNull cannot overflow
                        // an Int. A non-digit character gives null, which the trailing == true
                        // turns into no match. Trace for "2224…" against RangePattern(2221, 2229):
                        // the digits taken are 2224, and 2221 <= 2224 <= 2229, so the pattern
                        // matches.
                        pan.toIntOrNull()?.let {
                            // Both bounds are cut to the PAN prefix's length before parsing, so a
                            // short prefix is tested against the range's leading digits. For
                            // example, "5" against RangePattern(51, 55) compares 5 <= 5 <= 5 and
                            // matches.
                            from.toString().take(pan.length).toInt()
                                .let { panFrom -> panFrom <= it }
                                    &&
                                    to.toString().take(pan.length).toInt()
                                        .let { panTo -> it <= panTo }
                        } == true
                    }

                    is SinglePattern -> {
                        // Single prefixes are compared as strings, not numbers, so the eight-digit
                        // Hipercard prefixes need no integer parsing.
                        val expectedPrefix = pattern.prefix.toString()
                        // Compares only as many characters as both sides have. A short PAN
                        // therefore matches any longer prefix it begins, and a long PAN is tested
                        // only on the prefix's digits.
                        val length = minOf(pan.length, expectedPrefix.length)
                        // For example, SinglePattern(34) against "3" compares "3" with "3" and
                        // matches, but against "3712…" it compares "34" with "37" and fails.
                        expectedPrefix.take(length) == pan.take(length)
                    }
                }
            }
            // Strength is the matched pattern's own digit count, not how many PAN digits were
            // compared. Only the first matching pattern in an entry counts, even if a longer one
            // further down would also match. For example, a lone "6" scores 6 for MaestroCardType
            // through SinglePattern(605067), since none of Maestro's earlier patterns match it.
            // Other issuers also reach 6, but Maestro is first, so it wins.
            if (matchedPattern != null) {
                // For a range, the score comes from the lower bound's length, which is the same
                // digit count used when comparing.
                Match(entry, when (matchedPattern) {
                    is RangePattern -> matchedPattern.from
                    is SinglePattern -> matchedPattern.prefix
                }.toString().length)
            } else null
        }

        // On equal strength the earlier issuer in the list wins
        val bestMatch = matches
            .reduceOrNull { o1, o2 -> if (o1.matchStrength >= o2.matchStrength) o1 else o2 }

        // reduceOrNull returns null when the matches list is empty, so no match gives a null
        // issuer.
        return bestMatch?.issuerData
    }
}
