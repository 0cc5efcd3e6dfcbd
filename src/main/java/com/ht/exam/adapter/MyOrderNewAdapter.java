/*
 * Shows order records as rows of the myorder_list_item layout. Each row has an order number,
 * joined class titles, time, total amount and a status button. The button's label is the same
 * title string for every row. The list comes in through the constructor and can be swapped with
 * the notifyDataSetChanged overload, which replaces the reference and then asks the view to
 * redraw. getView inflates the row views and caches them in a ViewHolder on first use, then reuses
 * them for recycled rows.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.MyOrderModelDetail;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderNewAdapter extends BaseAdapter {

    private List<MyOrderModelDetail> datas = new ArrayList<MyOrderModelDetail>();
    private Context mContext;
    private LayoutInflater mInflater;
    private String title;
    /**
     * Stores the given list reference as is; getCount and getItem read it directly, so it must not
     * be null.
     */
    public MyOrderNewAdapter(Context context,List<MyOrderModelDetail> datas,String title) {
        mContext = context;
        this.datas = datas;
        this.title=title;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MyOrderModelDetail getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MyOrderModelDetail mMyOrderDetail = datas.get(position);
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout params of the
            // row's root element without adding the row to the parent early.
            convertView = mInflater.inflate(R.layout.myorder_list_item, parent, false);
            holder=new ViewHolder();
            holder.mSubmitNumTv= (TextView) convertView.findViewById(R.id.submit_number_tv);
            holder.mSubmitTitleTv= (TextView) convertView.findViewById(R.id.order_lv);
            holder.mSubmitTimeTv= (TextView) convertView.findViewById(R.id.submit_time_tv);
            holder.mSubmitAllMoneyTv= (TextView) convertView.findViewById(R.id.allmoney_tv);
            holder.mPayTitleBtn= (TextView) convertView.findViewById(R.id.submit_btn);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.mSubmitNumTv.setText(mMyOrderDetail.getOrderNumber());
        // Each ShopClassView title is appended with a trailing newline, so two titles give two
        // lines followed by an empty last line.
        StringBuffer titles =new StringBuffer();
        String line;
        //取所有对象
        for(int i =0;i<datas.get(position).getData().size();i++){

            //先取得lt，注意lt的声明类型为应该是ShopClassView类型
            ShopClassView lt = datas.get(position).getData().get(i);
            //再分别取得对象中的值
           line=lt.getTitle()+"\n";
            titles.append(line);

        }
        holder.mSubmitTitleTv.setText(titles);
        // Only these two exact status strings pick a button background; any other value leaves the
        // background as it was.
        if(datas.get(position).getOrderstatus().equals("已查看")){
            holder.mPayTitleBtn.setBackgroundResource(R.drawable.buymcard_down);
        }else if(datas.get(position).getOrderstatus().equals("已到账")){
            holder.mPayTitleBtn.setBackgroundResource(R.drawable.duration_bg);
        }
        holder.mSubmitTimeTv.setText(mMyOrderDetail.getAddTime());
        holder.mSubmitAllMoneyTv.setText(mMyOrderDetail.getMoneySum());
        holder.mPayTitleBtn.setText(title);
        return convertView;
    }
    public void  notifyDataSetChanged(List<MyOrderModelDetail> datas1) {
        this.datas=datas1;
        super.notifyDataSetChanged();
    }
    class ViewHolder{
        private TextView mSubmitNumTv,mSubmitTitleTv,mSubmitTimeTv,mSubmitAllMoneyTv,mPayTitleBtn;
    }
    public List<MyOrderModelDetail> getDatas() {
        // Returns a fresh empty list when none is stored, without keeping it, so anything added to
        // that returned list is not shown.
        return datas == null ? new ArrayList<MyOrderModelDetail>() : datas;
    }
}
