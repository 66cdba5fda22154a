/*
 * Supplies rows for a task list from the static MainActivity.taskItems array. Each row is a
 * freshly inflated layout whose views are placed by absolute position. Backgrounds and icons take
 * their size from their bitmaps through KaKa scaling, and the progress bar is a cropped copy of a
 * shared bitmap. The score text and done mark show only for finished tasks.
 */
package com.lorveza;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class TaskListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    
    public TaskListAdapter(Context context)
    {
    	inflater = LayoutInflater.from(context);
    }
    @Override
    public final int getCount()
    {
        return MainActivity.taskItems.length;
    }

    @Override
    public final Object getItem(int index)
    {
        // getItem returns the index, not the TaskInfo.
        return index;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	// There is no view reuse: convertView is replaced by a new inflation each time, so every
    	// row costs a full inflate and findViewById pass.
    	ItemViews views = new ItemViews();
    	
    	convertView = inflater.inflate(R.layout.task_list_style, null);
    	
		views.background = (ImageView)convertView.findViewById(R.id.layout_bg);
		views.icon = (ImageView)convertView.findViewById(R.id.task_sn_id);
		views.nameText = (TextView)convertView.findViewById(R.id.task_name);
		views.descText = (TextView)convertView.findViewById(R.id.task_desc);
		views.progressBg = (ImageView)convertView.findViewById(R.id.progress_bg);
		views.progressBar = (ImageView)convertView.findViewById(R.id.progress);
		views.expText = (TextView)convertView.findViewById(R.id.task_exp_name);
		views.scoreText = (TextView)convertView.findViewById(R.id.task_score_name);
		views.doneIcon = (ImageView)convertView.findViewById(R.id.task_done);
		
    	convertView.setTag(views);
    	
    	KaKa.setAbsoluteLayout(views.background, KaKa.scaleWidth(MainActivity.taskListBg), KaKa.scaleHeight(MainActivity.taskListBg), 0, 0);
    	views.background.setBackgroundDrawable(KaKa.toDrawable(MainActivity.taskListBg));
    	
    	// X offsets go through scaleDp and y offsets through toScaledPixels, while sizes come from
    	// the bitmaps via scaleWidth and scaleHeight.
    	KaKa.setAbsoluteLayout(views.icon, KaKa.scaleWidth(MainActivity.taskItems[position].icon), KaKa.scaleHeight(MainActivity.taskItems[position].icon), KaKa.scaleDp(3.3f), KaKa.toScaledPixels(3.3f));
    	views.icon.setBackgroundDrawable(KaKa.toDrawable(MainActivity.taskItems[position].icon));
    	
    	KaKa.setAbsoluteLayout(views.nameText, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(41.3f), KaKa.toScaledPixels(1.3f));
    	KaKa.setScaledTextSize(views.nameText, 15);
    	views.nameText.setText(MainActivity.taskItems[position].title);
    	
    	KaKa.setAbsoluteLayout(views.descText, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(41.3f), KaKa.toScaledPixels(16.0f));
    	KaKa.setScaledTextSize(views.descText, 13);
    	views.descText.setText(MainActivity.taskItems[position].description);
    	
    	KaKa.setAbsoluteLayout(views.progressBg, KaKa.scaleWidth(MainActivity.taskProgressBg), KaKa.scaleHeight(MainActivity.taskProgressBg), KaKa.scaleDp(40.0f), KaKa.toScaledPixels(29.3f));
    	views.progressBg.setBackgroundDrawable(KaKa.toDrawable(MainActivity.taskProgressBg));

    	// The bar width is the full progress bitmap width times the fraction, truncated. For
    	// example, a 200-pixel bitmap at 0.375 gives 75, and the left 75 pixels are cropped.
    	// Progress must stay within 0 to 1, since a width past the bitmap makes createBitmap
    	// throw.
    	int width = (int)(MainActivity.taskProgress.getWidth() * MainActivity.taskItems[position].progress);
    	// At zero or negative width nothing is set on progressBar, leaving it as the layout
    	// inflated it; createBitmap rejects a zero width.
    	if(width > 0)
    	{
	    	Bitmap progress = Bitmap.createBitmap(MainActivity.taskProgress, 0, 0, width, MainActivity.taskProgress.getHeight());
	    	
	    	// The cropped bar is drawn at the same offset as its track, 40 by 29.3, so it fills
	    	// from the track's left edge.
	    	KaKa.setAbsoluteLayout(views.progressBar, KaKa.scaleWidth(progress), KaKa.scaleHeight(progress), KaKa.scaleDp(40.0f), KaKa.toScaledPixels(29.3f));
	    	views.progressBar.setBackgroundDrawable(KaKa.toDrawable(progress));
    	}
    	
    	KaKa.setAbsoluteLayout(views.expText, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(144.7f), KaKa.toScaledPixels(26.7f));
    	KaKa.setScaledTextSize(views.expText, 13);
    	views.expText.setText(MainActivity.taskItems[position].expName);
    	
    	KaKa.setAbsoluteLayout(views.scoreText, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(118.0f), KaKa.toScaledPixels(1.3f));
    	KaKa.setScaledTextSize(views.scoreText, 15);
    	views.scoreText.setText(MainActivity.taskItems[position].scoreName);
    	
    	KaKa.setAbsoluteLayout(views.doneIcon, KaKa.scaleWidth(MainActivity.taskDone), KaKa.scaleHeight(MainActivity.taskDone), KaKa.scaleDp(188.7f), KaKa.toScaledPixels(1.0f));
    	views.doneIcon.setBackgroundDrawable(KaKa.toDrawable(MainActivity.taskDone));
    	
    	// Unfinished tasks hide the score text and the done mark with INVISIBLE, so both stay laid
    	// out but are not drawn.
    	views.scoreText.setVisibility(MainActivity.taskItems[position].done ? View.VISIBLE : View.INVISIBLE);
    	views.doneIcon.setVisibility(MainActivity.taskItems[position].done ? View.VISIBLE : View.INVISIBLE);
    	
    	return convertView;
    }
}
