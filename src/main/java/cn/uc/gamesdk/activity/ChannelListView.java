package cn.uc.gamesdk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.ChargeCardWay;
import cn.uc.gamesdk.model.PageRange;

import java.util.ArrayList;

/**
 * 支付方式列表View
 */

class ChannelListView extends BaseAdapter {
    private Context context;
    private ArrayList channels;
    final PayActivity activity;

    public ChannelListView(PayActivity activity, Context context,
            ArrayList channels) {
        super();
        this.activity = activity;
        this.context = context;
        this.channels = channels;
    }

    public int getCount() {
        int len = 0;
        if (channels != null) {
            len = channels.size();
        }
        return len;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // 使用从父Context <code>context</code>获取的状态inflates布局.
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(
                    R.layout.uc_listview_chargechannel, null);

            // 创建一个PayItemViewCache
            PayItemViewCache viewCache = new PayItemViewCache();
            viewCache.mTextView = (TextView) view
                    .findViewById(R.id.channelChargeListBtn);

            // 缓存的引用控制
            view.setTag(viewCache);
        }

        // 检索ViewCache并填充channel列表项目
        PayItemViewCache viewCache = (PayItemViewCache) view
                .getTag();
        viewCache.mTextView.setText(((ChargeCardWay) this.channels
                .get(position)).getName());

        Button btnItem = (Button) view
                .findViewById(R.id.channelChargeListBtn);
        if (btnItem != null) {
            btnItem.setTag(R.id.chargeChannelClickArea, position);

            int id = ((ChargeCardWay) this.channels.get(position))
                    .getId();
            // mobile charge
            if (id == 1021) {
                btnItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PageRange step = new PageRange();
                        step.setLimit(activity.chargeStep.getIndex());
                        step.setIndex(3);

                        Intent intent = new Intent(activity,
                                PayActivity.class);

                        intent.putExtra(PayActivity.EXTRA_KEY_STEP, step);
                        intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
                                activity.paymentInfo);
                        if (activity.returnActivity.length() > 0) {
                            intent.putExtra(
                                    PayActivity.EXTRA_KEY_RETURNACTIVITY,
                                    activity.returnActivity);
                        }
                        activity.startActivity(intent);
                        
                        activity.finish();

                    }
                });
            } else if (id == 1022) {
                btnItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        PageRange step = new PageRange();
                        step.setLimit(activity.chargeStep.getIndex());
                        step.setIndex(4);

                        Intent intent = new Intent(activity,
                                PayActivity.class);

                        intent.putExtra(PayActivity.EXTRA_KEY_STEP, step);
                        intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
                                activity.paymentInfo);
                        if (activity.returnActivity.length() > 0) {
                            intent.putExtra(
                                    PayActivity.EXTRA_KEY_RETURNACTIVITY,
                                    activity.returnActivity);
                        }
                        activity.startActivity(intent);
                        
                        activity.finish();

                    }
                });
            }

            else {
                btnItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v
                                .getTag(R.id.chargeChannelClickArea)
                                .toString());

                        Intent intent = new Intent(activity,
                                PayActivity.class);

                        PageRange step = new PageRange();
                        step.setIndex(1);
                        step.setLimit(0);

                        intent.putExtra(PayActivity.EXTRA_KEY_STEP, step);
                        intent.putExtra("cn.uc.gamesdk.chargechannelmodel", position);
                        intent.putExtra(PayActivity.EXTRA_KEY_PAYMENTINFO,
                                activity.paymentInfo);
                        
                        if (activity.returnActivity.length() > 0) {
                            intent.putExtra(
                                    PayActivity.EXTRA_KEY_RETURNACTIVITY,
                                    activity.returnActivity);
                        }
                        activity.startActivity(intent);
                        
                        activity.finish();
                    }
                });
            }

        }

        return view;

    }
}
