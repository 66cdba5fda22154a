/*
 * Timer task that writes the current time into clockLabel on each run, making the label visible
 * first. It does nothing while either field is null.
 */
package com.lorveza;

import java.util.TimerTask;

/**
 * Fetch and show the current time
 */
public final class ClockUpdateTask extends TimerTask
{
	final GameLayer layer;
	
	public ClockUpdateTask(final GameLayer layer)
	{
		this.layer = layer;
	}
	
	@Override
	public final void run()
	{
		if (null == layer.clockTime || null == layer.clockLabel)
		{
			return;
		}
		
		if (!layer.clockLabel.isVisible())
		{
			layer.clockLabel.setVisible(true);
		}
		
		layer.clockTime.setToNow();
		
		// Fields are joined without zero padding, so 9:05:03 shows as "9:5:3".
		layer.clockLabel.setText(layer.clockTime.hour + ":" + layer.clockTime.minute + ":" + layer.clockTime.second);
	}
}
