/*
 * Plain data for one task row: icon, texts, progress fraction and done flag.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class TaskInfo
{
    public Bitmap icon;
    public String title;
    public String description;
    public float progress;
    public String expName;
    public String scoreName;
    public boolean done;
}
