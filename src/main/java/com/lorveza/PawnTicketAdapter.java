/*
 * List adapter that draws one row per entry of the activity's ticketItems array. Each row is
 * inflated fresh, sized with the KaKa scaling helpers and filled with the ticket's amount and time
 * texts. It also gets a redeem button whose listener keeps the row position. The adapter holds no
 * copy of the data, so the activity replaces ticketItems and then calls notifyDataSetChanged to
 * refresh.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public final class PawnTicketAdapter extends BaseAdapter {
    
    final PawnShopActivity activity;
    private LayoutInflater inflater;
    
    public PawnTicketAdapter(PawnShopActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public final int getCount() {
        // Read on every call, so the count follows whichever array ticketItems currently holds.
        return this.activity.ticketItems.length;
    }
    
    @Override
    public final Object getItem(int i) {
        // Returns the position itself, boxed, not the ticket.
        return Integer.valueOf(i);
    }
    
    @Override
    public final long getItemId(int i) {
        return i;
    }
    
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        PawnTicketViewHolder holder = new PawnTicketViewHolder(this.activity);
        // The passed-in view is never reused; every call inflates a new row and attaches a new
        // holder as its tag.
        view = this.inflater.inflate(R.layout.pawnticket_listview_style, null);
        holder.amountView = (TextView)view.findViewById(R.id.amount);
        holder.timeView = (TextView)view.findViewById(R.id.time);
        holder.redeemButton = (Button)view.findViewById(R.id.btn_redemption);
        view.setTag(holder);
        // Every row shares the same listBgBitmap as its background.
        view.setBackgroundDrawable(KaKa.toDrawable(this.activity.listBgBitmap));
        KaKa.setLinearLayout(holder.amountView, -2, -2, KaKa.scaleWidth(20.0f), 0, 0, 0);
        KaKa.setScaledTextSize(holder.amountView, 15);
        holder.amountView.setText(this.activity.ticketItems[i].amountText);
        KaKa.setLinearLayout(holder.timeView, -2, -2, KaKa.scaleWidth(20.0f), 0, 0, 0);
        KaKa.setScaledTextSize(holder.timeView, 17);
        holder.timeView.setText(this.activity.ticketItems[i].timeText);
        KaKa.setLinearLayout(holder.redeemButton, KaKa.scaleWidth(this.activity.redeemNormalBitmap), KaKa.scaleHeight(this.activity.redeemNormalBitmap), KaKa.scaleWidth(20.0f), 0, 0, 0);
        holder.redeemButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.activity.redeemNormalBitmap, this.activity.redeemPressedBitmap));
        // Position i is fixed now and used to index ticketItems when the button is clicked.
        holder.redeemButton.setOnClickListener(new RedeemClickListener(this, i));
        return view;
    }
}
