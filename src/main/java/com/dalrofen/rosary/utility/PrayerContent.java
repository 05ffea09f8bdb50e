/*
 * Holds one position's prayer in three renderings, with its number, its optional drawables and
 * whether more positions follow; RosaryState.getPrayer fills every field.
 */
package com.dalrofen.rosary.utility;

/**
 * One prayer of the rosary as shown and spoken at a position.
 */
public class PrayerContent
{
	public String shortText, longText, speechText;
	public int number;
	// Drawable ids, null when there is no image.
	public Integer crownImage, animationImage;
	public boolean hasNext;

	// Only the announcements have an animation, and they get time to meditate.
	public int getPauseMillis()
	{
		return animationImage != null ? 5000 : 1000;
	}
}
