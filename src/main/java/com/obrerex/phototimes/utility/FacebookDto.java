/*
 * Serializable holder for an image URL, a month, a year and a selection flag, with three
 * orderings. galleryComparator orders by year and then month by turning both into Calendar
 * timestamps. facebookComparator and compareTo look at the year alone, so entries from the same
 * year tie whatever their month.
 */
package com.obrerex.phototimes.utility;

import android.util.Log;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

public class FacebookDto implements Comparable<FacebookDto>, Serializable {

    public static Comparator<FacebookDto> galleryComparator = new Comparator<FacebookDto>() {

	    public int compare(FacebookDto fbDto1, FacebookDto fbDto2) {

		    int fbYear1 = fbDto1.getYear();
		    int fbYear2 = fbDto2.getYear();
		    int month1 = fbDto1.getMonth();
		    int month2 = fbDto2.getMonth();

		    // Both calendars start from the same instant, so only the year and month set next
		    // drive the comparison. Calendar.MONTH counts from 0 for January, so month is read on
		    // that scale.
		    Calendar calendar1 = Calendar.getInstance();
		    calendar1.setTimeInMillis(0);
		    calendar1.set(Calendar.YEAR, fbYear1);
		    calendar1.set(Calendar.MONTH, month1);
		    long cal1Time = calendar1.getTimeInMillis();

		    Calendar calendar2 = Calendar.getInstance();
		    calendar2.setTimeInMillis(0);
		    calendar2.set(Calendar.YEAR, fbYear2);
		    calendar2.set(Calendar.MONTH, month2);
		    long cal2Time = calendar2.getTimeInMillis();

		    // This logs at error level on every comparison, so sorting n items writes one line per
		    // comparison the sort makes.
		    Log.e("time", "" + cal1Time + " " + cal2Time);
		    // ascending order
		    return (cal1Time < cal2Time ? -1 : (cal1Time == cal2Time ? 0 : 1));

	    }
    };

    /**
     * The fbCode variables hold years, so March and November of 2014 compare equal here.
     */
    public static Comparator<FacebookDto> facebookComparator = new Comparator<FacebookDto>() {

	    public int compare(FacebookDto fbDto1, FacebookDto fbDto2) {

		    int fbCode1 = fbDto1.getYear();
		    int fbCode2 = fbDto2.getYear();

		    // ascending order
		    return (fbCode1 < fbCode2 ? -1 : (fbCode1 == fbCode2 ? 0 : 1));

	    }
    };

    private String url;
    private int month;
    private int year;
    /**
     * The selection flag plays no part in any of the orderings.
     */
    private boolean isSelected;

    public void setUrl(String s) {

	    url = s;

    }

    public String getUrl() {

	    return url;

    }

    public void setMonth(int month) {

	    this.month = month;
    }

    public int getMonth() {

	    return month;
    }

    public void setYear(int year) {

	    this.year = year;
    }

    public int getYear() {

	    return year;
    }

    public boolean isSelected() {

	    return isSelected;
    }

    public void setSelected(boolean isSelected) {

	    this.isSelected = isSelected;
    }

    /**
     * Orders by year.
     */
    @Override
    public int compareTo(FacebookDto another) {

	    // Returns the signed year difference; 2015 against 2012 gives 3. Only the sign matters to
	    // a sort.
	    return this.year - another.getYear();

    }
}
