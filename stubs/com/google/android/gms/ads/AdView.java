// Stand-in for the Play services ad banner: a plain placeholder area, no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int height = (int) (50 * getResources().getDisplayMetrics().density);

	public AdView(final Context context)
	{
		this(context, null);
	}

	public AdView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(height / 3f);
	}

	public void setAdSize(final AdSize size)
	{
	}

	public void setAdUnitId(final String id)
	{
	}

	/**
	 * Does nothing and never throws, where the real view throws if the size or ad unit id was not
	 * set first.
	 */
	public void loadAd(final AdRequest request)
	{
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
	}

	@Override
	protected void onMeasure(final int widthSpec, final int heightSpec)
	{
		// Always 50dp tall, since the size passed to setAdSize is ignored.
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
	}

	@Override
	protected void onDraw(final Canvas canvas)
	{
		canvas.drawColor(Color.DKGRAY);
		canvas.drawText("Ad", height / 4f, height * 0.6f, paint);
	}
}
