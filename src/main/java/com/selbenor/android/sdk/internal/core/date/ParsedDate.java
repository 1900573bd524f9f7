/*
 * Immutable year, month and day triple with value equality: two instances are equal exactly when
 * all three ints match. The constructor does no range check, so any int values are stored as
 * given.
 */
package com.selbenor.android.sdk.internal.core.date;

public final class ParsedDate {
    public final int year;
    public final int month;
    public final int day;

    public ParsedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedDate)) {
            return false;
        }
        ParsedDate parsedDate = (ParsedDate) obj;
        if (this.year != parsedDate.year || this.month != parsedDate.month || this.day != parsedDate.day) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in year, month, day order with multiplier 31; for example, year 2,
        // month 3, day 4 gives (2*31 + 3)*31 + 4 = 2019.
        return Integer.hashCode(this.day) + ((Integer.hashCode(this.month) + (Integer.hashCode(this.year) * 31)) * 31);
    }

    public final String toString() {
        return "ParsedDate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ")";
    }
}
