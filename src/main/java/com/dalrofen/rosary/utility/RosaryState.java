/*
 * Tracks where a recitation stands and turns that place into a PrayerContent. The constructor
 * reads the mysteries setting once: a matching Mystery value picks that set, 4 starts the complete
 * rosary at GAUDIOSI, and anything else uses the weekday. Callers then change position, and
 * mystery when moving between sets, directly on the public fields and call getPrayer for each
 * step. getPrayer reads only position and mystery and builds a new object on every call, so
 * nothing is cached between steps.
 */
package com.dalrofen.rosary.utility;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dalrofen.rosary.R;

import java.util.Calendar;

/**
 * The place in the rosary: the mystery being prayed and the position from 0 to 84.
 */
public class RosaryState
{
	// Indexed by Mystery.value.
	private static final int[] TITLES = {R.array.mysteries_joyful, R.array.mysteries_sorrowful, R.array.mysteries_glorious, R.array.mysteries_luminous};
	/**
	 * Must stay in the same order as TITLES, because both are indexed by the mystery's value in
	 * getPrayer.
	 */
	private static final int[] IMAGES = {R.drawable.mystery_gaudiosi, R.drawable.mystery_dolorosi, R.drawable.mystery_gloriosi, R.drawable.mystery_luminosi};

	public int position = 0;
	public boolean completed = false;
	public Mystery mystery;

	public RosaryState(Context context)
	{
		int choice;
		try
		{
			// The setting is stored as a string. A missing key gives "-1", and text that is not a
			// number is caught below, so both lead to the mysteries of the day.
			choice = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("misteries_preference", "-1"));
		}
		catch (Exception e)
		{
			choice = -1;
		}
		// When no value matches, mystery stays null, and that null is what selects the weekday
		// fallback below.
		for (Mystery m : Mystery.values())
			if (m.value == choice)
				mystery = m;
		// 4 is the complete rosary, anything else unknown the mysteries of the day.
		if (choice == 4)
		{
			completed = true;
			mystery = Mystery.GAUDIOSI;
		}
		else if (mystery == null)
		{
			// Calendar weekdays start at SUNDAY, so Wednesday and Sunday both take the default
			// branch.
			switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
			{
				case Calendar.MONDAY: case Calendar.SATURDAY:	mystery = Mystery.GAUDIOSI; break;
				case Calendar.TUESDAY: case Calendar.FRIDAY:	mystery = Mystery.DOLOROSI; break;
				case Calendar.THURSDAY:	mystery = Mystery.LUMINOSI; break;
				default:	mystery = Mystery.GLORIOSI;
			}
		}
	}

	public PrayerContent getPrayer(Context context)
	{
		PrayerContent p = new PrayerContent();
		p.number = position;
		// Position 84 is the last one, so a rosary has 85 steps, numbered 0 to 84.
		p.hasNext = position < 84;
		int v = mystery.value;
		if (position >= 9 && position <= 78)
		{
			// Five decades of 14: announcement, Our Father, ten Hail Marys, Glory Be, Fatima prayer.
			int decade = (position - 9) / 14, step = (position - 9) % 14;
			p.crownImage = R.drawable.crown;
			if (step == 0)
			{
				p.animationImage = IMAGES[v];
				// decade_ordinals is indexed by decade (0 to 4) and mystery_kinds by v, so they
				// need at least five and four entries.
				String heading = context.getResources().getStringArray(R.array.decade_ordinals)[decade] + " " + context.getResources().getStringArray(R.array.mystery_kinds)[v];
				fill(p, null, heading + "\n" + context.getResources().getStringArray(TITLES[v])[decade]);
			}
			else if (step == 1)
				fill(p, context.getString(R.string.title_our_father), context.getString(R.string.prayer_our_father));
			else if (step <= 11)
				fill(p, context.getString(R.string.title_hail_mary), context.getString(R.string.prayer_hail_mary));
			else if (step == 12)
				fill(p, context.getString(R.string.title_glory_be), context.getString(R.string.prayer_glory_be));
			else
				fill(p, context.getString(R.string.title_fatima), context.getString(R.string.prayer_fatima));
			// Returning here leaves the switch below to handle only the opening prayers (0 to 8)
			// and the closing prayers (79 to 84).
			return p;
		}
		switch (position)
		{
			case 1:	fill(p, context.getString(R.string.title_opening), context.getString(R.string.prayer_opening)); break;
			case 2:	fill(p, context.getString(R.string.title_creed), context.getString(R.string.prayer_creed)); break;
			case 3:	fill(p, context.getString(R.string.title_our_father), context.getString(R.string.prayer_our_father)); break;
			case 4: case 5: case 6:	fill(p, context.getString(R.string.title_hail_mary), context.getString(R.string.prayer_hail_mary)); break;
			case 7:	fill(p, context.getString(R.string.title_glory_be), context.getString(R.string.prayer_glory_be)); break;
			// The step before the first decade names the chosen set, and like the announcements it
			// has no separate title.
			case 8:	fill(p, null, context.getResources().getStringArray(R.array.mystery_names)[v]); break;
			case 79:	fill(p, context.getString(R.string.title_hail_holy_queen), context.getString(R.string.prayer_hail_holy_queen)); break;
			case 80:	fill(p, context.getString(R.string.title_closing), context.getString(R.string.prayer_closing)); break;
			// The Pope's intentions.
			case 81:	fill(p, context.getString(R.string.title_pope, context.getString(R.string.title_our_father)), context.getString(R.string.prayer_our_father)); break;
			case 82:	fill(p, context.getString(R.string.title_pope, context.getString(R.string.title_hail_mary)), context.getString(R.string.prayer_hail_mary)); break;
			case 83:	fill(p, context.getString(R.string.title_pope, context.getString(R.string.title_glory_be)), context.getString(R.string.prayer_glory_be)); break;
			// 0 and 84, and anything out of range.
			default:	fill(p, context.getString(R.string.title_sign_of_the_cross), context.getString(R.string.prayer_sign_of_the_cross));
		}
		return p;
	}

	// A null title leaves the text's first line as the heading, which is then spoken too.
	private static void fill(PrayerContent p, String title, String text)
	{
		// longText keeps the line breaks for the scrolling view, shortText joins the lines with
		// spaces, and speechText marks each break with an ellipsis.
		p.longText = title == null ? text : title + "\n" + text;
		p.shortText = text.replace("\n", " ");
		p.speechText = text.replace("\n", "...");
	}
}
