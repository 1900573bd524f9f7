/*
 * Builds four fixed, immutable lists of Region entries, each a two-letter code with a name: the
 * United States with its territories and capital district, Canada, the United Arab Emirates and
 * India. Each list is filled once in the constructor and afterwards only read through the public
 * fields. Codes repeat across lists, for example AZ is both Arizona and Abu Dhabi, so a code
 * identifies a region only within one list.
 */
package com.selbenor.android.sdk.internal.data.repo;

import com.selbenor.android.sdk.internal.domain.model.Region;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.PersistentList;

/**
 * Holds no other state, and callers read the lists straight from the public fields. The fields use
 * raw PersistentList, so elements come out as Object and must be cast to Region.
 */
public final class RegionCatalog {
    /**
     * 13 Canadian entries, ordered by name.
     */
    public final PersistentList canadianProvinces;
    /**
     * 35 Indian entries: 29 ordered by name, then a second run of six, also ordered by name, from
     * AN to PY.
     */
    public final PersistentList indianStates;
    /**
     * Seven UAE entries in the order written, which is not alphabetical because Sharjah comes
     * before Dubai.
     */
    public final PersistentList uaeEmirates;
    /**
     * 59 US entries: 50 states ordered by name, then eight territories, then DC last.
     */
    public final PersistentList usStates;

    /**
     * Each call creates new Region objects and new lists, so no two instances share entries.
     */
    public RegionCatalog() {
        // The US entries are held in locals and passed together below, so the order of these lines
        // sets the list order.
        Region region = new Region("AL", "Alabama");
        Region region2 = new Region("AK", "Alaska");
        Region region3 = new Region("AZ", "Arizona");
        Region region4 = new Region("AR", "Arkansas");
        Region region5 = new Region("CA", "California");
        Region region6 = new Region("CO", "Colorado");
        Region region7 = new Region("CT", "Connecticut");
        Region region8 = new Region("DE", "Delaware");
        Region region9 = new Region("FL", "Florida");
        Region region10 = new Region("GA", "Georgia");
        Region region11 = new Region("HI", "Hawaii");
        Region region12 = new Region("ID", "Idaho");
        Region region13 = new Region("IL", "Illinois");
        Region region14 = new Region("IN", "Indiana");
        Region region15 = new Region("IA", "Iowa");
        Region region16 = new Region("KS", "Kansas");
        Region region17 = new Region("KY", "Kentucky");
        Region region18 = new Region("LA", "Louisiana");
        Region region19 = new Region("ME", "Maine");
        Region region20 = new Region("MD", "Maryland");
        Region region21 = new Region("MA", "Massachusetts");
        Region region22 = new Region("MI", "Michigan");
        Region region23 = new Region("MN", "Minnesota");
        Region region24 = new Region("MS", "Mississippi");
        Region region25 = new Region("MO", "Missouri");
        Region region26 = new Region("MT", "Montana");
        Region region27 = new Region("NE", "Nebraska");
        Region region28 = new Region("NV", "Nevada");
        Region region29 = new Region("NH", "New Hampshire");
        Region region30 = new Region("NJ", "New Jersey");
        Region region31 = new Region("NM", "New Mexico");
        Region region32 = new Region("NY", "New York");
        Region region33 = new Region("NC", "North Carolina");
        Region region34 = new Region("ND", "North Dakota");
        Region region35 = new Region("OH", "Ohio");
        Region region36 = new Region("OK", "Oklahoma");
        Region region37 = new Region("OR", "Oregon");
        Region region38 = new Region("PA", "Pennsylvania");
        Region region39 = new Region("RI", "Rhode Island");
        Region region40 = new Region("SC", "South Carolina");
        Region region41 = new Region("SD", "South Dakota");
        Region region42 = new Region("TN", "Tennessee");
        Region region43 = new Region("TX", "Texas");
        Region region44 = new Region("UT", "Utah");
        Region region45 = new Region("VT", "Vermont");
        Region region46 = new Region("VA", "Virginia");
        Region region47 = new Region("WA", "Washington");
        Region region48 = new Region("WV", "West Virginia");
        Region region49 = new Region("WI", "Wisconsin");
        Region region50 = new Region("WY", "Wyoming");
        // Entries 51 to 58 are territories, placed after the states instead of sorted in among
        // them.
        Region region51 = new Region("PR", "Puerto Rico");
        Region region52 = new Region("VI", "US Virgin Islands");
        Region region53 = new Region("AS", "American Samoa");
        Region region54 = new Region("MP", "Northern Mariana Islands");
        Region region55 = new Region("FM", "Federated States of Micronesia");
        Region region56 = new Region("GU", "Guam");
        Region region57 = new Region("MH", "Republic of the Marshall Islands");
        Region region58 = new Region("PW", "Republic of Palau");
        // DC is added inline as the 59th and final entry, after the territories.
        this.usStates = ExtensionsKt.persistentListOf(region, region2, region3, region4, region5, region6, region7, region8, region9, region10, region11, region12, region13, region14, region15, region16, region17, region18, region19, region20, region21, region22, region23, region24, region25, region26, region27, region28, region29, region30, region31, region32, region33, region34, region35, region36, region37, region38, region39, region40, region41, region42, region43, region44, region45, region46, region47, region48, region49, region50, region51, region52, region53, region54, region55, region56, region57, region58, new Region("DC", "Washington, D.C."));
        this.canadianProvinces = ExtensionsKt.persistentListOf(new Region("AB", "Alberta"), new Region("BC", "British Columbia"), new Region("MB", "Manitoba"), new Region("NB", "New Brunswick"), new Region("NL", "Newfoundland and Labrador"), new Region("NT", "Northwest Territories"), new Region("NS", "Nova Scotia"), new Region("NU", "Nunavut"), new Region("ON", "Ontario"), new Region("PE", "Prince Edward Island"), new Region("QC", "Quebec"), new Region("SK", "Saskatchewan"), new Region("YT", "Yukon"));
        // AZ here means Abu Dhabi, not Arizona, so resolve codes against the list that matches the
        // country, because usStates holds the same code.
        this.uaeEmirates = ExtensionsKt.persistentListOf(new Region("AZ", "Abu Dhabi"), new Region("AJ", "Ajman"), new Region("FU", "Fujairah"), new Region("SH", "Sharjah"), new Region("DU", "Dubai"), new Region("RK", "Ras al-Khaimah"), new Region("UQ", "Umm al-Quwain"));
        // Several codes here also appear in the other lists with different names, such as AR, AS,
        // MP, NL and SK, so only this list decides what they mean for India.
        this.indianStates = ExtensionsKt.persistentListOf(new Region("AP", "Andhra Pradesh"), new Region("AR", "Arunachal Pradesh"), new Region("AS", "Assam"), new Region("BR", "Bihar"), new Region("CT", "Chhattisgarh"), new Region("GA", "Goa"), new Region("GJ", "Gujarat"), new Region("HR", "Haryana"), new Region("HP", "Himachal Pradesh"), new Region("JK", "Jammu and Kashmir"), new Region("JH", "Jharkhand"), new Region("KA", "Karnataka"), new Region("KL", "Kerala"), new Region("MP", "Madhya Pradesh"), new Region("MH", "Maharashtra"), new Region("MN", "Manipur"), new Region("ML", "Meghalaya"), new Region("MZ", "Mizoram"), new Region("NL", "Nagaland"), new Region("OR", "Odisha"), new Region("PB", "Punjab"), new Region("RJ", "Rajasthan"), new Region("SK", "Sikkim"), new Region("TN", "Tamil Nadu"), new Region("TG", "Telangana"), new Region("TR", "Tripura"), new Region("UP", "Uttar Pradesh"), new Region("UT", "Uttarakhand"), new Region("WB", "West Bengal"), new Region("AN", "Andaman and Nicobar Islands"), new Region("CH", "Chandigarh"), new Region("DN", "Dadra and Nagar Haveli and Daman and Diu"), new Region("DL", "Delhi"), new Region("LD", "Lakshadweep"), new Region("PY", "Puducherry"));
    }
}
