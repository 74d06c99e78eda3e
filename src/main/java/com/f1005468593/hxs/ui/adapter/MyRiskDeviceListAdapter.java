/*
 * Binds MyDeviceBean items to the same item_mydevice_list rows as the device list adapter, but
 * with the two text roles swapped. device_warn shows the status text and is always visible, and
 * device_model shows the risk label. getView recycles rows through a ViewHolder kept in the row
 * tag. It applies the same status and box status mapping to choose text and colour, then hides the
 * risk label for normal-running statuses. The box id and an optional expiry date follow.
 */
package com.f1005468593.hxs.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.tools.time.TimeUtil;

import java.util.List;

/**
 * 我的设备展示适配器
 */

public class MyRiskDeviceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so edits to it show after notifyDataSetChanged. It
     * must not be null, because getCount calls size on it.
     */
    private List<MyDeviceBean> beans;

    public MyRiskDeviceListAdapter(Context context,
                                   List<MyDeviceBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public MyDeviceBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Views are looked up only when a new row is inflated. The holder is cached with setTag
        // and fetched back with getTag when a row is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mydevice_list, null);
            viewHolder.mydevice_icon = (ImageView) convertView.findViewById(R.id.mydevice_icon);
            viewHolder.device_name = (TextView) convertView.findViewById(R.id.device_name);
            viewHolder.device_model = (TextView) convertView.findViewById(R.id.device_model);
            viewHolder.device_warn = (TextView) convertView.findViewById(R.id.device_warn);
            viewHolder.device_code = (TextView) convertView.findViewById(R.id.device_code);
            viewHolder.device_timeout = (TextView) convertView.findViewById(R.id.device_timeout);
            viewHolder.device_time_tip = (TextView) convertView.findViewById(R.id.device_time_tip);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyRiskDeviceListAdapter.ViewHolder) convertView.getTag();
        }

        MyDeviceBean infor = beans.get(position);

        // Glide shows icon_fail as the placeholder and also when loading the icon fails.
        Glide.with(context).load(infor.getIcon()).placeholder(R.drawable.icon_fail)
                .error(R.drawable.icon_fail).crossFade().into(viewHolder.mydevice_icon);

        viewHolder.device_name.setText(infor.getName());
        // device_warn holds the status text here, and no later branch hides it, so it is made
        // visible on every bind.
        viewHolder.device_warn.setVisibility(View.VISIBLE);

        // This is the same status mapping as the device list adapter, written to device_warn. For
        // example, status 4 shows device_model_clos in orange, and status 0 with box status 1
        // shows device_model_conn in grey.
        switch (infor.getStatus()) {
            case -3:
                //休眠状态
                viewHolder.device_warn.setText(R.string.dormancy_text);
                viewHolder.device_warn.setTextColor(Color.parseColor("#30C97F"));
                break;
            case -1:
                // No colour is set for status -1, so a recycled row keeps its previous colour on
                // the empty text.
                viewHolder.device_warn.setText("");
                break;
            case 0:
                switch (infor.getBoxstatus()) {
                    case 0:
                        viewHolder.device_warn.setText(R.string.device_model_ndis);
                        break;
                    case 1:
                        viewHolder.device_warn.setText(R.string.device_model_conn);

                        break;
                    case 2:
                        viewHolder.device_warn.setText(R.string.device_model_no);
                        break;

                    default:
                        viewHolder.device_warn.setText(R.string.device_model_conn);
                        break;
                }
                viewHolder.device_warn.setTextColor(Color.parseColor("#FF999999"));
                break;
            // Status 1 and the odd codes from 7 to 15 form the normal-running group and show in
            // green.
            case 1:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                viewHolder.device_warn.setText(R.string.device_model_nor);
                viewHolder.device_warn.setTextColor(Color.parseColor("#30C97F"));
                break;
            // Statuses 2 and 3 and the even codes from 8 to 16 show the warning text in orange.
            case 2:
            case 3:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:

                //2:报警
                viewHolder.device_warn.setText(R.string.device_model_warn);
                viewHolder.device_warn.setTextColor(Color.parseColor("#EB8D01"));
                break;
            case 4:
                viewHolder.device_warn.setText(R.string.device_model_clos);
                viewHolder.device_warn.setTextColor(Color.parseColor("#EB8D01"));

                break;
            case 5:
                //5:未连接
                switch (infor.getBoxstatus()) {
                    // Box status 9 gives device_model_ddis, and 8 or any other value gives
                    // device_model_dis, always in the same colour.
                    case 9:
                        viewHolder.device_warn.setText(R.string.device_model_ddis);
                        break;
                    case 8:
                        viewHolder.device_warn.setText(R.string.device_model_dis);
                        break;
                    default:
                        viewHolder.device_warn.setText(R.string.device_model_dis);
                        break;
                }
                viewHolder.device_warn.setTextColor(Color.parseColor("#FF9C2d"));
                break;
            // Unlisted statuses, for example 6, fall back to the default text in grey.
            default:
                viewHolder.device_warn.setText(R.string.device_model_default);
                viewHolder.device_warn.setTextColor(Color.parseColor("#FF999999"));
                break;
        }

        // device_model carries the risk label in this adapter, and every branch sets its
        // visibility so recycled rows never keep a stale label. For example, status 3 with risk 1
        // shows 低风险 in yellow, while status 9 hides it whatever the risk level.
        switch (infor.getStatus()) {
            case 1:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                //1:正常运行
                viewHolder.device_model.setVisibility(View.GONE);
                break;
            default:

                switch (infor.getRiskLevel()) {
                    case 1:
                        viewHolder.device_model.setText("低风险");
                        viewHolder.device_model.setVisibility(View.VISIBLE);
                        viewHolder.device_model.setTextColor(Color.parseColor("#F4EA2A"));
                        break;
                    case 2:
                        viewHolder.device_model.setText("中风险");
                        viewHolder.device_model.setVisibility(View.VISIBLE);
                        viewHolder.device_model.setTextColor(Color.parseColor("#EB8D01"));
                        break;
                    case 3:
                        viewHolder.device_model.setText("高风险");
                        viewHolder.device_model.setVisibility(View.VISIBLE);
                        viewHolder.device_model.setTextColor(Color.parseColor("#FF0C0d"));
                        break;
                    // A risk level outside 1 to 3 hides the label.
                    default:
                        viewHolder.device_model.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        viewHolder.device_code.setText(infor.getBox_id());

        // The expiry value and its tip label always toggle together, and both branches set them
        // because rows are recycled.
        if (infor.isShow_expire_date()) {
            viewHolder.device_timeout.setVisibility(View.VISIBLE);
            viewHolder.device_time_tip.setVisibility(View.VISIBLE);
            // TimeUtil.strFormatStr reformats the expiry string before it is shown.
            viewHolder.device_timeout.setText(TimeUtil.strFormatStr(infor.getExpire_date()));
        } else {
            viewHolder.device_timeout.setVisibility(View.GONE);
            viewHolder.device_time_tip.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's seven child views after the first lookup.
     */
    class ViewHolder {
        private TextView device_name;
        private TextView device_model;
        private TextView device_warn;
        private TextView device_code;
        private ImageView mydevice_icon;
        private TextView device_timeout;
        private TextView device_time_tip;
    }
}
