/*
 * Builds the rows of the task list. Which of Task's three arrays is shown depends on the static
 * Task.tabIndex: 0 reads tasks, 1 reads completedTasks and 2 reads pendingTasks. getCount asks
 * Task.getTaskCount for the same index, so both must agree or getView indexes past the array. The
 * tab listeners change tabIndex and call notifyDataSetChanged. Each row is then inflated from
 * task_layout_list_style, positioned with absolute offsets and filled from one TaskItem, and that
 * item's done flag and rewardType decide which reward views show.
 */
package com.lorveza;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 任务的列表适配器。
 */
final class TaskAdapter extends BaseAdapter {
    /**
     * Supplies the three task arrays and the shared bitmaps (listBackground, progressBackground,
     * progressImage, doneBadgeImage) drawn on every row.
     */
    final Task task;

    private LayoutInflater inflater;

    public TaskAdapter(Task task, Context context) {
        this.task = task;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // Count for the current tab; it must equal the length of the array that getView picks for
        // that tab.
        return Task.getTaskCount(task, Task.tabIndex);
    }

    public final Object getItem(int i) {
        // Returns the position, boxed, rather than a TaskItem.
        return i;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row starts
        // with the layout's default visibility; the holder set as tag is not read back in this
        // adapter.
        convertView = this.inflater.inflate(R.layout.task_layout_list_style, null);
        final TaskViewHolder holder = new TaskViewHolder(task);

        holder.backgroundView = (ImageView)convertView.findViewById(R.id.layout_bg);
        holder.snIconView = (ImageView)convertView.findViewById(R.id.task_sn_id);
        holder.nameView = (TextView)convertView.findViewById(R.id.task_name);
        holder.descriptionView = (TextView)convertView.findViewById(R.id.task_desc);
        holder.progressBackgroundView = (ImageView)convertView.findViewById(R.id.progress_bg);
        holder.progressView = (ImageView)convertView.findViewById(R.id.progress);
        holder.expNameView = (TextView)convertView.findViewById(R.id.task_exp_name);
        holder.scoreNameView = (TextView)convertView.findViewById(R.id.task_score_name);
        holder.rewardIconView = (ImageView)convertView.findViewById(R.id.task_reward_icon);
        holder.rewardNameView = (TextView)convertView.findViewById(R.id.task_reward_name);
        holder.cardRewardNameView = (TextView)convertView.findViewById(R.id.task_reward_name_for_card);
        holder.goldIconView = (ImageView)convertView.findViewById(R.id.task_gold_icon);
        holder.doneView = (ImageView)convertView.findViewById(R.id.task_done);

        convertView.setTag(holder);

        // The row background takes listBackground's scaled size at the top-left corner; every
        // later child is placed with an x offset through KaKa.scaleDp and a y offset through
        // KaKa.toScaledPixels.
        KaKa.setAbsoluteLayout(holder.backgroundView, KaKa.scaleWidth(task.listBackground),
                KaKa.scaleHeight(task.listBackground), 0, 0);
        holder.backgroundView.setBackgroundDrawable(KaKa.toDrawable(task.listBackground));

        // Size is taken from task.tasks[position] whatever the tab, while the drawable set below
        // comes from the tab's own array, so tasks needs at least position+1 entries on every tab.
        KaKa.setAbsoluteLayout(holder.snIconView, KaKa.scaleWidth(task.tasks[position].snIcon),
                KaKa.scaleHeight(task.tasks[position].snIcon),
                KaKa.scaleDp(6.6f),
                KaKa.toScaledPixels(3.3f));

        // Name and description share x 48 and sit at y 1.3 and 16, with text sizes 17 and 13.
        KaKa.setAbsoluteLayout(holder.nameView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                KaKa.scaleDp(48.0f),
                KaKa.toScaledPixels(1.3f));
        KaKa.setScaledTextSize(holder.nameView, 17);

        KaKa.setAbsoluteLayout(holder.descriptionView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                KaKa.scaleDp(48.0f),
                KaKa.toScaledPixels(16.0f));
        KaKa.setScaledTextSize(holder.descriptionView, 13);

        // The progress track is drawn at (46.7, 29.3); the filled bar below uses the same offsets,
        // so it overlays the track from its left edge.
        KaKa.setAbsoluteLayout(holder.progressBackgroundView, KaKa.scaleWidth(task.progressBackground),
                KaKa.scaleHeight(task.progressBackground),
                KaKa.scaleDp(46.7f),
                KaKa.toScaledPixels(29.3f));
        holder.progressBackgroundView.setBackgroundDrawable(KaKa.toDrawable(task.progressBackground));

        // Experience text and the done badge share x 200, at y 23.3 and 1.3.
        KaKa.setAbsoluteLayout(holder.expNameView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                KaKa.scaleDp(200.0f),
                KaKa.toScaledPixels(23.3f));
        KaKa.setScaledTextSize(holder.expNameView, 18);

        KaKa.setAbsoluteLayout(holder.scoreNameView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                KaKa.scaleDp(125.0f),
                KaKa.toScaledPixels(1.3f));
        KaKa.setScaledTextSize(holder.scoreNameView, 17);

        // Reward name at x 278 and card reward name at x 250 both use text size 20; which one
        // shows is decided per row below.
        KaKa.setAbsoluteLayout(holder.rewardNameView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                KaKa.scaleDp(278.0f),
                KaKa.toScaledPixels(12.0f));
        KaKa.setScaledTextSize(holder.rewardNameView, 20);

        KaKa.setAbsoluteLayout(holder.cardRewardNameView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                KaKa.scaleDp(250.0f),
                KaKa.toScaledPixels(11.0f));
        KaKa.setScaledTextSize(holder.cardRewardNameView, 20);

        // The done badge image and its position are the same on every row; only its visibility
        // changes with the task.
        KaKa.setAbsoluteLayout(holder.doneView, KaKa.scaleWidth(task.doneBadgeImage),
                KaKa.scaleHeight(task.doneBadgeImage),
                KaKa.scaleDp(200.0f),
                KaKa.toScaledPixels(1.3f));
        holder.doneView.setBackgroundDrawable(KaKa.toDrawable(task.doneBadgeImage));

        // Tab 0 fills the row from task.tasks.
        if (Task.tabIndex == 0) {
            holder.snIconView.setBackgroundDrawable(KaKa.toDrawable(task.tasks[position].snIcon));
            holder.nameView.setText(task.tasks[position].name);
            holder.descriptionView.setText(task.tasks[position].description);

            // 设置进度条数据
            final int width = (int)(task.progressImage.getWidth() * task.tasks[position].progress);
            // width is progressImage's width scaled by progress and truncated: 200 px at 0.35
            // gives 70, and at 0.004 gives 0. Zero or negative hides the bar; progress above 1
            // makes width exceed the image and Bitmap.createBitmap then throws
            // IllegalArgumentException, so progress must stay within 0 to 1.
            if (width > 0) {
                // The bar is a left-aligned, full-height crop of progressImage, made anew on each
                // getView call.
                final Bitmap bitmap = Bitmap.createBitmap(
                        task.progressImage, 0, 0, width, task.progressImage.getHeight());
                KaKa.setAbsoluteLayout(holder.progressView, KaKa.scaleWidth(bitmap),
                        KaKa.scaleHeight(bitmap),
                        KaKa.scaleDp(46.7f),
                        KaKa.toScaledPixels(29.3f));
                holder.progressView.setBackgroundDrawable(KaKa.toDrawable(bitmap));
            }
            else {
                // Only this branch touches progressView's visibility; that works because rows are
                // never reused, and a reused row would keep INVISIBLE from an earlier task.
                holder.progressView.setVisibility(ImageView.INVISIBLE);
            }

            // 设置任务经验、积分的信息
            holder.expNameView.setText(task.tasks[position].expName);
            holder.scoreNameView.setText(task.tasks[position].scoreName);

            // 设置任务金币和礼物信息
            holder.rewardNameView.setText(task.tasks[position].rewardName);
            // Gold and reward icons are sized from the item's own bitmaps and placed at x 265 and
            // 260; both are set up even when they are hidden later.
            KaKa.setAbsoluteLayout(holder.goldIconView, KaKa.scaleWidth(task.tasks[position].goldIcon),
                    KaKa.scaleHeight(task.tasks[position].goldIcon),
                    KaKa.scaleDp(265.0f),
                    KaKa.toScaledPixels(12.0f));
            holder.goldIconView.setBackgroundDrawable(KaKa.toDrawable(task.tasks[position].goldIcon));

            KaKa.setAbsoluteLayout(holder.rewardIconView, KaKa.scaleWidth(task.tasks[position].rewardIcon),
                    KaKa.scaleHeight(task.tasks[position].rewardIcon),
                    KaKa.scaleDp(260.0f),
                    KaKa.toScaledPixels(14.0f));
            holder.rewardIconView.setBackgroundDrawable(KaKa.toDrawable(task.tasks[position].rewardIcon));

            // 设置是否完成的徽章
            holder.scoreNameView.setVisibility(task.tasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
            // done shows the score text and the badge and hides the gold icon; an unfinished task
            // shows only the gold icon of these three.
            holder.doneView.setVisibility(task.tasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);

            // 设置金币是否可见
            holder.goldIconView.setVisibility(task.tasks[position].done ?
                    ImageView.INVISIBLE : ImageView.VISIBLE);

            // 设置礼物是否可见
            holder.rewardNameView.setVisibility(task.tasks[position].rewardType != 3 && task.tasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
            // Reward name and icon show only when done and rewardType is not 3; when done with
            // rewardType 3, cardRewardNameView shows instead. Example: done with rewardType 3
            // shows score, badge and card reward name, with gold, reward name and reward icon
            // hidden; not done shows gold only.
            holder.rewardIconView.setVisibility(task.tasks[position].rewardType != 3 && task.tasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);

            // 设置卡牌礼物信息是否可见
            holder.cardRewardNameView.setVisibility(task.tasks[position].rewardType == 3 && task.tasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
        }
        else if (Task.tabIndex == 1) {
            // Tab 1 repeats the tab 0 steps with completedTasks as the source, under the same
            // progress range and visibility rules.
            holder.snIconView.setBackgroundDrawable(KaKa.toDrawable(task.completedTasks[position].snIcon));
            holder.nameView.setText(task.completedTasks[position].name);
            holder.descriptionView.setText(task.completedTasks[position].description);

            // 设置进度条数据
            final int width = (int)(task.progressImage.getWidth()
                    * task.completedTasks[position].progress);
            // Same width rule as tab 0: the bar is hidden unless the truncated width is at least
            // 1.
            if (width > 0) {
                final Bitmap bitmap = Bitmap.createBitmap(
                        task.progressImage, 0, 0, width, task.progressImage.getHeight());
                KaKa.setAbsoluteLayout(holder.progressView, KaKa.scaleWidth(bitmap),
                        KaKa.scaleHeight(bitmap),
                        KaKa.scaleDp(46.7f),
                        KaKa.toScaledPixels(29.3f));
                holder.progressView.setBackgroundDrawable(KaKa.toDrawable(bitmap));
            }
            else {
                holder.progressView.setVisibility(ImageView.INVISIBLE);
            }

            // 设置任务经验、积分的信息
            holder.expNameView.setText(task.completedTasks[position].expName);
            holder.scoreNameView.setText(task.completedTasks[position].scoreName);

            // 设置任务金币和礼物信息
            holder.rewardNameView.setText(task.completedTasks[position].rewardName);
            KaKa.setAbsoluteLayout(holder.goldIconView, KaKa.scaleWidth(task.completedTasks[position].goldIcon),
                    KaKa.scaleHeight(task.completedTasks[position].goldIcon),
                    KaKa.scaleDp(265.0f),
                    KaKa.toScaledPixels(12.0f));
            holder.goldIconView.setBackgroundDrawable(KaKa.toDrawable(task.completedTasks[position].goldIcon));

            KaKa.setAbsoluteLayout(holder.rewardIconView, KaKa.scaleWidth(task.completedTasks[position].rewardIcon),
                    KaKa.scaleHeight(task.completedTasks[position].rewardIcon),
                    KaKa.scaleDp(260.0f),
                    KaKa.toScaledPixels(14.0f));
            holder.rewardIconView.setBackgroundDrawable(KaKa.toDrawable(task.completedTasks[position].rewardIcon));

            // 设置是否完成的徽章
            holder.scoreNameView.setVisibility(task.completedTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
            holder.doneView.setVisibility(task.completedTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);

            // 设置金币是否可见
            holder.goldIconView.setVisibility(task.completedTasks[position].done ?
                    ImageView.INVISIBLE : ImageView.VISIBLE);

            // 设置礼物是否可见
            holder.rewardNameView.setVisibility(task.completedTasks[position].rewardType != 3 && task.completedTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
            holder.rewardIconView.setVisibility(task.completedTasks[position].rewardType != 3 && task.completedTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);

            // 设置卡牌礼物信息是否可见
            holder.cardRewardNameView.setVisibility(task.completedTasks[position].rewardType == 3 && task.completedTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
        }
        else if (Task.tabIndex == 2) {
            // Tab 2 repeats the same steps with pendingTasks; any other tabIndex leaves the row
            // with only its layout and done badge image set, and no task data.
            holder.snIconView.setBackgroundDrawable(KaKa.toDrawable(task.pendingTasks[position].snIcon));
            holder.nameView.setText(task.pendingTasks[position].name);
            holder.descriptionView.setText(task.pendingTasks[position].description);

            // 设置进度条数据
            final int width = (int)(task.progressImage.getWidth()
                    * task.pendingTasks[position].progress);
            // Truncation means progress must reach at least one pixel's share of the image width
            // before any bar is drawn.
            if (width > 0) {
                final Bitmap bitmap = Bitmap.createBitmap(
                        task.progressImage, 0, 0, width, task.progressImage.getHeight());
                KaKa.setAbsoluteLayout(holder.progressView, KaKa.scaleWidth(bitmap),
                        KaKa.scaleHeight(bitmap),
                        KaKa.scaleDp(46.7f),
                        KaKa.toScaledPixels(29.3f));
                holder.progressView.setBackgroundDrawable(KaKa.toDrawable(bitmap));
            }
            else {
                holder.progressView.setVisibility(ImageView.INVISIBLE);
            }

            // 设置任务经验、积分的信息
            holder.expNameView.setText(task.pendingTasks[position].expName);
            holder.scoreNameView.setText(task.pendingTasks[position].scoreName);

            // 设置任务金币和礼物信息
            holder.rewardNameView.setText(task.pendingTasks[position].rewardName);
            KaKa.setAbsoluteLayout(holder.goldIconView, KaKa.scaleWidth(task.pendingTasks[position].goldIcon),
                    KaKa.scaleHeight(task.pendingTasks[position].goldIcon),
                    KaKa.scaleDp(265.0f),
                    KaKa.toScaledPixels(12.0f));
            holder.goldIconView.setBackgroundDrawable(KaKa.toDrawable(task.pendingTasks[position].goldIcon));

            KaKa.setAbsoluteLayout(holder.rewardIconView, KaKa.scaleWidth(task.pendingTasks[position].rewardIcon),
                    KaKa.scaleHeight(task.pendingTasks[position].rewardIcon),
                    KaKa.scaleDp(260.0f),
                    KaKa.toScaledPixels(14.0f));
            holder.rewardIconView.setBackgroundDrawable(KaKa.toDrawable(task.pendingTasks[position].rewardIcon));

            // 设置是否完成的徽章
            holder.scoreNameView.setVisibility(task.pendingTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
            holder.doneView.setVisibility(task.pendingTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);

            // 设置金币是否可见
            holder.goldIconView.setVisibility(task.pendingTasks[position].done ?
                    ImageView.INVISIBLE : ImageView.VISIBLE);

            // 设置礼物是否可见
            holder.rewardNameView.setVisibility(task.pendingTasks[position].rewardType != 3 && task.pendingTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
            holder.rewardIconView.setVisibility(task.pendingTasks[position].rewardType != 3 && task.pendingTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);

            // 设置卡牌礼物信息是否可见
            holder.cardRewardNameView.setVisibility(task.pendingTasks[position].rewardType == 3 && task.pendingTasks[position].done ?
                    ImageView.VISIBLE : ImageView.INVISIBLE);
        }

        // The row is returned even when tabIndex matched no branch.
        return convertView;
    }
}
